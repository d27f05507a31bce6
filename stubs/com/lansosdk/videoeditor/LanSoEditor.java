// Stand-in for the LanSong video SDK (com.lansosdk, commercial renderer, no registry serves it): SDK set-up. The
// licence key file the app names is neither read nor made.
package com.lansosdk.videoeditor;

import android.content.Context;

import com.lansosdk.videoeditor.archApi.LanSongFileUtil;

public class LanSoEditor {
    private static boolean onlySoftWareDecoder;

    public static void initSDK(Context context, String keyFileName) {
        if (context != null && LanSongFileUtil.TMP_DIR == null) {
            setTempFileDir(context.getCacheDir().getAbsolutePath());
        }
    }

    public static void setTempFileDir(String dir) {
        LanSongFileUtil.setTempDIR(dir);
    }

    public static void setOnlySoftWareDecoder(boolean only) {
        onlySoftWareDecoder = only;
    }
}
