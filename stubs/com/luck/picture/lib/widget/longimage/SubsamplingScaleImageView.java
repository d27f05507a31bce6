// Stand-in for PictureSelector 2 (com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView): the long-image view type
// that ImageEngine.loadImage is handed (the app's engine does not draw into it).
package com.luck.picture.lib.widget.longimage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SubsamplingScaleImageView extends View {

    public SubsamplingScaleImageView(Context context) {
        super(context);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
