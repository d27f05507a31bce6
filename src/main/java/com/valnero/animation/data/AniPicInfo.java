/*
 * Holds one picture placed on a canvas that is 600 units wide: its path, id, rotation, a crop
 * given as fractions of the full image, and the drawn rectangle of the cropped part. Each change
 * keeps the picture's centre. The full uncropped size is not stored; it is worked out as the drawn
 * size divided by the crop size.
 */
package com.valnero.animation.data;

import android.graphics.RectF;

import com.lansosdk.videoeditor.MediaInfo;
import com.valnero.animation.utils.UID;

import java.io.Serializable;

public class AniPicInfo implements Serializable {
    /**
     * 裁剪矩阵 [leftPercent, topPercent, rightPercent, bottomPercent]
     */
    protected float[] cropRect = new float[]{0, 0, 1, 1};

    protected String path;
    protected String id;
    protected int degree;

    /**
     * Drawn rectangle of the cropped picture, in canvas units.
     */
    protected float left;
    protected float top;
    protected float right;
    protected float bottom;


    public AniPicInfo() {
        id = "pid_" + UID.next();
    }

    /**
     * 更新画面（已经存在的情况下处理）
     * 画面的中心点不变，宽度不变，高度根据图片的宽高比例计算
     *
     * @param filename
     */
    public boolean changePath(String filename) {
        MediaInfo info = new MediaInfo(filename);
        // If the media can't be read, returns false and leaves path, crop and area unchanged.
        if (!info.prepare()) {
            return false;
        }

        path = filename;
        cropRect = new float[]{0, 0, 1, 1};

        RectF area = getArea();
        float cx = area.centerX();
        float cy = area.centerY();
        float w = area.width();
        // Keeps the current width and centre and takes the height from the new image's aspect:
        // width 200 at centre (300,150) with a 400x300 image gives height 150, so top is 75 and
        // bottom is 225.
        float h = w * info.getHeight() / info.getWidth();

        left = cx - w / 2;
        top = cy - h / 2;
        right = cx + w / 2;
        bottom = cy + h / 2;
        return true;
    }

    /**
     * 画面大小（绘制大小，裁剪后的实际占用大小）
     *
     * @return
     */
    public RectF getArea() {
        return new RectF(left, top, right, bottom);
    }

    public float[] getCenter() {
        return new float[]{(right + left) / 2, (bottom + top) / 2};
    }

    /**
     * 裁剪区域
     *
     * @return
     */
    public RectF getCropRect() {
        return new RectF(cropRect[0], cropRect[1], cropRect[2], cropRect[3]);
    }

    public int getDegree() {
        return degree;
    }

    /**
     * 获取画面的完全大小（未进行裁剪时的大小）
     *
     * @return [width,height]
     */
    public float[] getFullSize() {
        RectF crop = getCropRect();

        float w = right - left;
        float h = bottom - top;
        // Example: a drawn width of 100 with a crop from 0.25 to 0.75 (width 0.5) gives a full
        // width of 200.
        return new float[]{w / crop.width(), h / crop.height()};
    }

    public String getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    /**
     * 设置画面的大小（绘制大小，裁剪后的实际占用大小）
     *
     * @param w
     * @param h
     */
    public void setAreaSize(float w, float h) {
        float cx = (right + left) / 2;
        float cy = (bottom + top) / 2;

        left = cx - w / 2;
        top = cy - h / 2;
        right = cx + w / 2;
        bottom = cy + h / 2;
    }

    /**
     * 设置画面中心点
     *
     * @param cx
     * @param cy
     */
    public void setCenter(float cx, float cy) {
        float w = right - left;
        float h = bottom - top;

        left = cx - w / 2;
        top = cy - h / 2;
        right = cx + w / 2;
        bottom = cy + h / 2;
    }

    /**
     * @param crect 裁剪为可绘制区域，需要根据绘制的大小知道绘制的大小以便于进行计算裁剪的尺寸大小
     */
    public void setCropRect(RectF crect) {
        RectF area = getArea();
        float cx = area.centerX();
        float cy = area.centerY();

        RectF oldCrop = getCropRect();
        // rw and rh are the full image size in canvas units, taken from the area and the old crop
        // before the crop is replaced.
        float rw = area.width() / oldCrop.width();
        float rh = area.height() / oldCrop.height();

        cropRect = new float[]{crect.left, crect.top, crect.right, crect.bottom};
        float w = crect.width();
        float h = crect.height();

        // The new drawn size is the new crop fraction of that full size, placed on the old centre:
        // a full width of 200 with a new crop width of 0.3 gives 60.
        w = w * rw;
        h = h * rh;

        left = cx - w / 2;
        top = cy - h / 2;
        right = cx + w / 2;
        bottom = cy + h / 2;
    }

    public void setDegree(int degree) {
        this.degree = degree;
    }

    public AniPicInfo(String path, float ratio) {
        // Uses a drawn width of 300, which is half the canvas width, with no full-screen cropping.
        this(path, ratio, 300, false);
    }

    /**
     * @param path       画面的路径
     * @param ratio      画布宽高比（画布宽度按 600 计）
     * @param width      图片的宽度
     * @param fullScreen 是否全屏
     */
    public AniPicInfo(String path, float ratio, float width, boolean fullScreen) {
        this();
        this.path = path;

        MediaInfo info = new MediaInfo(path);
        // The prepare result is not checked; a reported width of 0 gives a height of 0 below.
        info.prepare();

        float w = width;
        float h = info.getWidth() > 0 ? w * info.getHeight() / info.getWidth() : 0;

        // With the canvas counted as 600 wide, sw is its height and sh is half its height; 300 is
        // half its width, so the picture is centred.
        float sw = 600f / ratio;
        float sh = 300f / ratio;
        if (fullScreen) {
            float left, right, top, bottom;
            left = 0;
            right = 1;
            top = 0;
            bottom = 1;
            // Crops equal amounts from both sides of anything wider than 600: a width of 800 gives
            // left 0.125 and right 0.875, a visible width of 600. The height is cut the same way
            // against sw.
            if (w > 600) {
                left = (w - 600) * 0.5f / w;
                right = 1 - left;
            }

            if (h > sw) {
                top = (h - sw) * 0.5f / h;
                bottom = 1 - top;
            }

            /**
             * 全屏的时候需要进行裁剪
             */
            cropRect = new float[]{left, top, right, bottom};

            // Shrinks the drawn size to the visible fraction so that the cropped picture fits the
            // canvas.
            w = w * (right - left);
            h = h * (bottom - top);
            this.left = 300 - w / 2;
            this.top = sh - h / 2;
            this.right = 300 + w / 2;
            this.bottom = sh + h / 2;
        } else {
            cropRect = new float[]{0f, 0f, 1f, 1f};
            left = 300 - w / 2;
            top = sh - h / 2;
            right = 300 + w / 2;
            bottom = sh + h / 2;
        }
    }
}
