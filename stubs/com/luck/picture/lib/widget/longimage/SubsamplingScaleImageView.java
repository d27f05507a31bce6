// Stand-in for PictureSelector 2 (com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView): the long-image view type
// that ImageEngine.loadImage is handed; setImage shows the bitmap stretched over the view.
package com.luck.picture.lib.widget.longimage;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

public class SubsamplingScaleImageView extends View {

    public SubsamplingScaleImageView(Context context) {
        super(context);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setImage(ImageSource imageSource) {
        setBackground(new BitmapDrawable(getResources(), imageSource.getBitmap()));
    }
}
