// Stand-in for iknow android-utils (iknow.android.utils.UnitConverter): dp to pixels.
package iknow.android.utils;

import android.content.res.Resources;

public class UnitConverter {

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
