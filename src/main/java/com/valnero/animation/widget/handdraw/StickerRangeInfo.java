/*
 * Describes a sticker placed on the timeline: a box given by left, top, right and bottom, a source
 * path, a frame image path and a list of key frames. Adding, removing and looking up key frames is
 * passed to static helpers on KeyFrame, which work on this object's own list. clone copies that
 * list, so a clone can gain or lose key frames on its own, while the KeyFrame objects inside it
 * stay shared. getBitmap renders the frame image for a given strip height.
 */
package com.valnero.animation.widget.handdraw;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.valnero.animation.data.KeyFrame;
import com.valnero.animation.utils.BitmapUtils;
import com.valnero.animation.utils.UID;

import java.util.ArrayList;

/**
 * 贴纸动画范围信息类
 *
 */

public class StickerRangeInfo extends TimeRangeInfo {
    private String path;
    private float top;
    private float bottom;
    private float left;
    private float right;
    private String framePath;

    private ArrayList<KeyFrame> keyFrames = new ArrayList<>();

    /**
     * Each new sticker gets a fresh id and starts 300 wide (150 to 450), centered at x 300; top
     * and bottom stay 0 until set.
     */
    public StickerRangeInfo() {
        id = "sticker_" + UID.next();
        left = 150;
        right = 450;
    }

    public void addKeyFrame(KeyFrame keyFrame) {
        KeyFrame.addKeyFrame(keyFrames, keyFrame);
    }

    public void onRemoveKeyFrame(KeyFrame keyFrame) {
        KeyFrame.removeKeyFrame(keyFrames, keyFrame);
    }

    @Override
    public Bitmap getBitmap(int height) {
        // Decodes within a height-by-height bound, then scales to exactly the requested height,
        // keeping the aspect ratio with integer math; a 200×100 decode at height 50 gives width
        // 200*50/100 = 100.
        Bitmap bitmap = BitmapUtils.decodeBitmap(framePath, height, height);
        return Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * height / bitmap.getHeight(), height, false);
    }

    public float getWidth() {
        return right - left;
    }

    public String getPath() {
        return path;
    }

    public float getCenterX() {
        return (left + right) / 2;
    }

    public float getCenterY() {
        return (top + bottom) / 2;
    }

    /**
     * Moves the box vertically, keeping its height, so its center lands at 600 / videoWidth / 2.
     * With top 0.2, bottom 0.4 and videoWidth 600, the target is 0.5 and centerY is 0.3, so both
     * edges move by 0.2. A width of 0 leaves the box untouched.
     */
    public void adjust2CenterY(float videoWidth) {
        if (videoWidth != 0) {
            float resultTop = top;
            float resultBottom = bottom;
            float centerY = (resultTop + resultBottom) / 2;
            float videoHeight = 600.0f;
            float disY = videoHeight / videoWidth / 2 - centerY;

            top += disY;
            bottom += disY;
        }
    }

    public void setPath(String path) {
        this.path = path;
    }

    public float getTop() {
        return top;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public float getBottom() {
        return bottom;
    }

    public void setBottom(float bottom) {
        this.bottom = bottom;
    }

    public float getLeft() {
        return left;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public float getRight() {
        return right;
    }

    public void setRight(float right) {
        this.right = right;
    }

    public void setDrawArea(RectF rectF) {
        this.left = rectF.left;
        this.top = rectF.top;
        this.right = rectF.right;
        this.bottom = rectF.bottom;
    }

    public String getFramePath() {
        return framePath;
    }

    public void setFramePath(String framePath) {
        this.framePath = framePath;
    }

    public ArrayList<KeyFrame> getKeyFrames() {
        return keyFrames;
    }

    public void setKeyFrames(ArrayList<KeyFrame> keyFrames) {
        this.keyFrames = keyFrames;
    }

    public KeyFrame getFrameAtTime(long time) {
        return KeyFrame.getFrameAtTime(keyFrames, time);
    }

    @NonNull
    @Override
    public StickerRangeInfo clone() {
        try {
            StickerRangeInfo info = (StickerRangeInfo) super.clone();
            if (keyFrames != null) {
                info.keyFrames = new ArrayList<>(keyFrames);
            }
            return info;
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public String getAnimationName() {
        // Only scene_id_1 gets a different label; scene_id_0, any other id and a null sceneId all
        // fall through to the sticker label.
        if (TextUtils.equals(sceneId, "scene_id_0")) {
            return "贴图";
        } else if (TextUtils.equals(sceneId, "scene_id_1")) {
            return "讲解员";
        }
        return "贴图";
    }
}
