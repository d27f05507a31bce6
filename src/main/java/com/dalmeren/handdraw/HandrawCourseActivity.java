/*
 * Screen that shows the hand-drawing tutorial layout under a title bar, with the title set in
 * initViews.
 */
package com.dalmeren.handdraw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.ui.R;

@Keep
public class HandrawCourseActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_handraw_course);
    }

    public static void start(Activity activity) {
        // Plain startActivity with no extras or request code, so nothing comes back to the caller.
        activity.startActivity(new Intent(activity, HandrawCourseActivity.class));
    }

    @Override
    protected void initViews() {
        setTitleBar("手绘教程",true);
    }
}
