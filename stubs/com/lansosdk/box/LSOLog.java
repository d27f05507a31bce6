// Stand-in for the LanSong video SDK (com.lansosdk, commercial renderer, no registry serves it): the SDK log.
package com.lansosdk.box;

import android.util.Log;

public class LSOLog {
    public static void e(String message) {
        Log.e("LanSongSDK", message);
    }
}
