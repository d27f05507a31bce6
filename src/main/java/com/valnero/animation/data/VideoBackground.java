/*
 * Records a background type code, from -1 for none up to 5, and a crop rectangle kept as fractions
 * of the image. The crop starts at 0,0,1,1, the whole image, and the no-argument constructor gives
 * the none type.
 */
package com.valnero.animation.data;

import android.graphics.RectF;

public class VideoBackground {

    public static final int BACKGROUND_TYPE_NONE = -1;//无背景

    public static final int BACKGROUND_TYPE_COLOR = 0;//纯色

    public static final int BACKGROUND_TYPE_GIF = 1;//gif

    public static final int BACKGROUND_TYPE_BITMAP = 2;//图片

    public static final int BACKGROUND_TYPE_RONGTU = 3;//熔图

    public static final int BACKGROUND_TYPE_MV = 4;//MV

    public static final int BACKGROUND_TYPE_FILTER = 5;//滤镜

    protected int mType;//背景类型
    private float[] cropPercent;//背景图剪切百分比array
    public VideoBackground() {
        this(BACKGROUND_TYPE_NONE);
    }
    public VideoBackground(int type) {
        mType = type;
        cropPercent = new float[]{0, 0, 1, 1};
    }

    public RectF getCropPercent() {
        // A new RectF is built on each call, and setCropPercent copies the four values in, so
        // neither the caller's rectangle nor the returned one is tied to the stored array.
        return new RectF(cropPercent[0], cropPercent[1], cropPercent[2], cropPercent[3]);
    }

    public int getType() {
        return mType;
    }

    public void setCropPercent(RectF rect) {
        cropPercent = new float[]{rect.left, rect.top, rect.right, rect.bottom};
    }

    public void setType(int type) {
        mType = type;
    }
}
