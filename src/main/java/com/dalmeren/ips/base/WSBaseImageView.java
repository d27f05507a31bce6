/*
 * ImageView whose drawing step cannot throw out of onDraw. Each constructor chains to the
 * three-argument one with defStyleAttr 0.
 */
package com.dalmeren.ips.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.dalmeren.ips.utils.HPLogUtils;

@SuppressLint("AppCompatCustomView")
public class WSBaseImageView extends ImageView {

    public WSBaseImageView(Context context) {
        this(context, null);
    }

    public WSBaseImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WSBaseImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Any Exception from the base drawing is caught and logged through HPLogUtils.errorObject,
        // so that frame is skipped and no exception leaves onDraw.
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            HPLogUtils.errorObject(e);
        }
    }
}
