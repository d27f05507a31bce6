/*
 * Sets up the UI library and MMKV storage once per process, before any activity starts.
 */
package com.daldazo.video.app;

import android.app.Application;

import com.dalmeren.ui.DalmerenUI;
import com.tencent.mmkv.MMKV;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        DalmerenUI.init(this);
        MMKV.initialize(this);
    }
}
