// Stand-in for the APNG loader bundled in the RD video editing SDK UI (com.veuisdk, commercial, no registry serves
// it): the loader's working folder.
package com.veuisdk.utils.apng.assist;

import android.content.Context;

import java.io.File;

public class AssistUtil {
    public static File getWorkingDir(Context context) {
        File dir = new File(context.getCacheDir(), "apng");
        dir.mkdirs();
        return dir;
    }
}
