// Stand-in for the APNG loader bundled in the RD video editing SDK UI (com.veuisdk, commercial, no registry serves
// it): an animated PNG drawable; it shows the picture's first frame.
package com.veuisdk.utils.apng;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class ApngDrawable extends BitmapDrawable {
    public ApngDrawable(Resources resources, Bitmap firstFrame) {
        super(resources, firstFrame);
    }
}
