/*
 * An image view whose height follows its width and the drawable's aspect ratio; with no drawable
 * it measures as a normal image view.
 */
package com.dalmeren.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class AdjustSizeImageView extends AppCompatImageView {
    public AdjustSizeImageView(@NonNull Context context) {
        super(context);
    }

    public AdjustSizeImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AdjustSizeImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            // The width is the spec size whatever its mode.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The height spec is ignored. For example, width 1080 with a 400x300 drawable gives
            // ceil(1080 * 300 / 400) = 810; ceil rounds any fractional pixel up.
            int height = (int) Math.ceil((float) width * (float) drawable.getIntrinsicHeight() / (float) drawable.getIntrinsicWidth());
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
