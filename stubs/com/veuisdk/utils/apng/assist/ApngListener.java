// Stand-in for the APNG loader bundled in the RD video editing SDK UI (com.veuisdk, commercial, no registry serves
// it): the listener of an APNG's playback.
package com.veuisdk.utils.apng.assist;

import com.veuisdk.utils.apng.ApngDrawable;

public class ApngListener {
    public void onAnimationStart(ApngDrawable drawable) {
    }
}
