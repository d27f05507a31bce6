/*
 * Holds one user-replaceable picture on a book page, positioned by the layer geometry from
 * ReplaceableInfo in a 600-unit layout space. The chosen file is decoded lazily, sampled toward
 * 600x600, and cached until setPath swaps the file. createCropBitmap renders the picture into a
 * new bitmap sized to the layer box at page resolution, while draw paints it onto a page canvas at
 * the layer's position and rotation.
 */
package com.dalmeren.bookae;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;

import com.dalmeren.util.BitmapUtils;

/**
 * 书籍中可替换的图片信息
 * 
 * 
 */
public class ReplaceablePic extends ReplaceableInfo {
    // 该可替换图片是选择页面中的第几个图片
    private int picIndex;

    // 用户选择的图片的地址
    private String path;

    // 用户选择的图片加载后的bitmap
    private Bitmap picOrgBitmap;

    // 裁剪后图片的路径
    private String cropPath;

    public ReplaceablePic(int pageWidth, int pageHeight, ConfigInfo.ChangeablePic changeablePic) {

        super(pageWidth, pageHeight, changeablePic.getPageId(), changeablePic.getLayerId(),
                changeablePic.getLeft(), changeablePic.getTop(), changeablePic.getLbx(),
                changeablePic.getLby(), changeablePic.getRtx(), changeablePic.getRty());

        picIndex = changeablePic.getPicIndex();
        path = changeablePic.getDefaultPath();

        // 如果配置中的isForceValid为true，则强制设为非整页
        if (changeablePic.isForceValid()) {
            // isFullPage is inherited and may already have been set by the superclass constructor,
            // so this overrides it afterwards.
            isFullPage = false;
        }
    }

    /**
     * 装载文件原始的bitmap（按600x600采样）
     * 
     */
    private Bitmap loadOrgBitmap() {
        // Decoding runs once per path; setPath nulls this cache so the next call decodes the new
        // file.
        if (picOrgBitmap == null) {
            picOrgBitmap = BitmapUtils
                    .decodeSampledFile(path, 600, 600);
        }
        return picOrgBitmap;
    }

    /**
     * 生成裁剪后的bitmap
     * 
     */
    @Override
    public Bitmap createCropBitmap() {
        // 使图片画质更清楚
        PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | (Paint.FILTER_BITMAP_FLAG));

        // Layout units map to page pixels; a pageWidth of 1200 gives scale 2, so a 300x200 layer
        // becomes a 600x400 bitmap.
        float scale = pageWidth * 1.0f / 600.0f;
        Bitmap orgBitmap = loadOrgBitmap();

        Bitmap bitmap = Bitmap.createBitmap((int) (getWidth() * scale), (int) (getHeight() * scale),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        canvas.setDrawFilter(pfd);
        canvas.scale(scale, scale);

        float layerScale = getScale();

        Rect src = new Rect(0, 0, orgBitmap.getWidth(), orgBitmap.getHeight());
        float fitWidth;
        float fitHeight;
        // Chooses a cover fit that fills the box on both axes. For an 800x400 image in a 300x300
        // box, the scaled height 150 is not over 300, so the height becomes 300 and the width 600,
        // overflowing horizontally.
        if ((orgBitmap.getHeight() * getWidth() / orgBitmap.getWidth()) > getHeight()) {
            fitWidth = getWidth();
            fitHeight = orgBitmap.getHeight() * getWidth() / orgBitmap.getWidth();
        } else {
            fitHeight = getHeight();
            fitWidth = orgBitmap.getWidth() * getHeight() / orgBitmap.getHeight();
        }
        // getOffsetX and getOffsetY shift the picture inside the box, and getScale enlarges it;
        // anything past the box falls outside the bitmap.
        RectF dst = new RectF(getOffsetX(), getOffsetY(),
                getOffsetX() + (fitWidth * layerScale), getOffsetY() + (fitHeight * layerScale));
        canvas.drawBitmap(orgBitmap, src, dst, null);

        return bitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        Bitmap orgBitmap = loadOrgBitmap();
        // Uses the canvas width rather than pageWidth, so the picture follows whatever surface it
        // is drawn on.
        float scale = canvas.getWidth() * 1.0f / 600.0f;
        // Paired with restore so the scale, translation, rotation and clip do not leak into later
        // drawing on the caller's canvas.
        canvas.save();
        canvas.scale(scale, scale);
        canvas.translate(getLeft(), getTop());
        canvas.rotate(getRotateDegree());
        // Clips in the rotated layer frame so cover-fit overflow stays hidden.
        canvas.clipRect(new RectF(0, 0, getWidth(), getHeight()));
        float layerScale = getScale();

        Rect src = new Rect(0, 0, orgBitmap.getWidth(), orgBitmap.getHeight());
        float fitWidth;
        float fitHeight;
        if ((orgBitmap.getHeight() * getWidth() / orgBitmap.getWidth()) > getHeight()) {
            fitWidth = getWidth();
            fitHeight = orgBitmap.getHeight() * getWidth() / orgBitmap.getWidth();
        } else {
            fitHeight = getHeight();
            fitWidth = orgBitmap.getWidth() * getHeight() / orgBitmap.getHeight();
        }
        RectF dst = new RectF(getOffsetX(), getOffsetY(),
                getOffsetX() + (fitWidth * layerScale), getOffsetY() + (fitHeight * layerScale));
        canvas.drawBitmap(orgBitmap, src, dst, null);
        canvas.restore();
    }

    public String getCropPath() {
        return cropPath;
    }

    public String getPath() {
        return path;
    }

    public int getPicIndex() {
        return picIndex;
    }

    public void setCropPath(String cropPath) {
        this.cropPath = cropPath;
    }

    public void setPath(String path) {
        this.path = path;
        picOrgBitmap = null;
    }

    public void setPicIndex(int picIndex) {
        this.picIndex = picIndex;
    }

}
