/*
 * Holds the file path of an SVG hand-drawn element and turns that file into a validity check and a
 * preview bitmap. New instances default to drawing gradually when they appear and easing out when
 * they disappear. getBitmap sizes a bitmap from the SVG view box and hands it to drawBitmap, which
 * centers the union of all paths on the canvas before drawing. copy duplicates the shared fields
 * through copyInfo and then adds the path.
 */
package com.valnero.animation.widget.handdraw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lansosdk.videoeditor.archApi.LanSongFileUtil;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * svg手绘信息类
 */

public class SvgHandDrawInfo extends HandDrawInfo implements Serializable {
    /**
     * Fixed, so serialized instances stay readable as long as the fields remain compatible.
     */
    private static final long serialVersionUID = 2556699887722L;

    private String path;//svg路径

    public SvgHandDrawInfo() {
        super();
        setElementAppearAnimationType(ElementAppearAnimationType.DRAW_GRADUALLY);
        setElementDisappearAnimationType(ElementDisappearAnimationType.DISAPPEAR_TYPE_EASY_OUT);
    }

    @Override
    public HandDrawInfo copy() {
        SvgHandDrawInfo copyOne = new SvgHandDrawInfo();
        copyInfo(copyOne);
        copyOne.path = path;
        return copyOne;
    }

    /**
     * 将svg居中绘制到画布上
     *
     * @param bitmap   目标画布
     * @param svgUtils 已加载svg的工具类
     */
    private void drawBitmap(Canvas bitmap, SvgUtils svgUtils) {
        int viewWidth = bitmap.getWidth();
        int viewHeight = bitmap.getHeight();
        List<SvgUtils.SvgPath> paths = svgUtils.getPathsForViewport(viewWidth, viewHeight);

        float maxX = 0;
        float minX = 0;
        float maxY = 0;
        float minY = 0;
        for (int i = 0; i < paths.size(); i++) {
            Path path = paths.get(i).path;
            RectF rect = new RectF();
            path.computeBounds(rect, true);
            if (i == 0) {
                maxX = rect.right;
                minX = rect.left;
                maxY = rect.bottom;
                minY = rect.top;
            } else {
                if (rect.left < minX) {
                    minX = rect.left;
                }
                if (rect.top < minY) {
                    minY = rect.top;
                }
                if (rect.right > maxX) {
                    maxX = rect.right;
                }
                if (rect.bottom > maxY) {
                    maxY = rect.bottom;
                }
            }
        }
        // This is the shift from the center of the union of all path bounds to the canvas center.
        // Paths spanning x 10 to 50 on a 100-wide canvas give 30 - 50 = -20, so the translate
        // moves them right by 20. viewWidth / 2 is integer division, so odd sizes drop half a
        // pixel.
        float pathOffsetX = (minX + maxX) / 2 - viewWidth / 2;
        float pathOffsetY = (minY + maxY) / 2 - viewHeight / 2;
        // With no paths the bounds stay 0 and would still produce a shift of minus half the
        // canvas, so the offset is zeroed.
        if (paths.isEmpty()) {
            pathOffsetX = 0.0f;
            pathOffsetY = 0.0f;
        }

        (bitmap).save();
        (bitmap).translate(-pathOffsetX, -pathOffsetY);
        svgUtils.drawSvgAfter((bitmap), bitmap.getWidth(), bitmap.getHeight());
        (bitmap).restore();
    }

    @Override
    public boolean checkValid() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        String svgPath = getPath();
        // An empty path or a missing file is invalid before any parsing is tried; a load that
        // throws NullPointerException also counts as invalid.
        if (TextUtils.isEmpty(svgPath) || !new File(svgPath).exists()) {
            return false;
        }

        SvgUtils svgUtils = new SvgUtils(paint);
        try {
            svgUtils.load(svgPath);
        } catch (NullPointerException npe) {
            return false;
        }
        // A file that loads without a view box is treated as unusable and removed from disk, so
        // later checks fail at the existence test.
        if (svgUtils.getViewBox() == null) {
            // 无效的svg文件直接删除
            LanSongFileUtil.deleteFile(svgPath);
            return false;
        }
        return true;
    }

    @Override
    public Bitmap getBitmap(int height) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        SvgUtils svgUtils = new SvgUtils(paint);
        svgUtils.load(path);
        RectF viewBox = svgUtils.getViewBox();
        // Width follows the view box aspect: a 200×100 view box at height 80 gives a 160×80
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap((int)(height*viewBox.width()/viewBox.height()),height,Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
        drawBitmap(canvas,svgUtils);
        return bitmap;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        // Serializes every non-transient field with Gson, inherited ones included, so the string
        // is JSON rather than a short summary.
        return new Gson().toJson(this);
    }
}
