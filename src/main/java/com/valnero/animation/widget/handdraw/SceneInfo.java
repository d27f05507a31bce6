/*
 * Describes one scene on a timeline: its text, background, disappear animation and time span.
 * Start and end are kept in milliseconds and mirrored as pixel positions left and right, converted
 * through the static mWidthPerSecond shared by every instance. The time setters update the pixel
 * positions, and the pixel setters update the times. compareTo orders scenes by start time.
 */
package com.valnero.animation.widget.handdraw;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.text.TextUtils;

import com.valnero.animation.utils.BitmapUtils;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.chat.ChatBitmapCacheLoader;

import java.io.Serializable;

public class SceneInfo implements Comparable<SceneInfo>, Serializable, Cloneable {
    private static final long serialVersionUID = 5556699887722L;
    public static final String SCENE_STICKER_ID = "scene_id_0";
    public static final String SCENE_ANNOUNCER_ID = "scene_id_1";
    public static final long MIN_DURATION_MS = 700L;
    /**
     * Timeline pixels per second, shared by every scene. At its default of 0, timeMs2Width always
     * gives 0, so positions derived before it is set are all 0.
     */
    public static float mWidthPerSecond = 0;
    private String text = "";
    private long startTimeMs = 0L;
    private long endTimeMs = 0L;
    private long disappearDurationMs = 0L;
    private SceneDisappearAnimationType disappearAnimationType = SceneDisappearAnimationType.DISAPPEAR_TYPE_NONE;
    private String id;
    private String bgImgPath;                               // 背景图片
    private String bgColor;                                 // 背景色
    private float[] bgImgCropPercent = null;               // 背景切图百分比
    private boolean selected;
    private int left;
    private int right;

    public SceneInfo() {
        id = "scene_id_" + UID.next();
    }

    /**
     * Example with mWidthPerSecond at 100: 2500 ms gives 250 px, and width2TimeMs(250) gives 2500
     * ms back. The casts truncate fractional results toward zero.
     */
    public static int timeMs2Width(long timeMs) {
        return (int) (timeMs * mWidthPerSecond / 1000);
    }

    public static long width2TimeMs(int width) {
        return (long) (width * 1000 / mWidthPerSecond);
    }

    public static float width2TimeS(int width) {
        return width / mWidthPerSecond;
    }

    /**
     * Returns null when there is no background path. Otherwise it returns the shared-cache bitmap
     * decoded at 600 by 600, decoding and storing it on a miss.
     */
    public Bitmap getBgBitmap() {
        if (TextUtils.isEmpty(bgImgPath)) {
            return null;
        }
        Bitmap cachedBitmap = ChatBitmapCacheLoader.getInstance().getCacheBitmap(bgImgPath, 600, 600);
        if (cachedBitmap == null) {
            cachedBitmap = BitmapUtils.decodeBitmap(bgImgPath, 600, 600);
            ChatBitmapCacheLoader.getInstance().putCacheBitmap(cachedBitmap, bgImgPath, 600, 600);
        }
        return cachedBitmap;
    }

    public String getBgColor() {
        return bgColor;
    }

    /**
     * The crop is kept as a four-float array (left, top, right, bottom). Each call builds a new
     * RectF from it, so editing the returned rect leaves the scene unchanged.
     */
    public RectF getBgImgCropPercent() {
        if (null == bgImgCropPercent) {
            return null;
        }
        return new RectF(bgImgCropPercent[0], bgImgCropPercent[1], bgImgCropPercent[2], bgImgCropPercent[3]);
    }

    public String getBgImgPath() {
        return bgImgPath;
    }

    public SceneDisappearAnimationType getDisappearAnimationType() {
        return disappearAnimationType;
    }

    public long getDisappearDurationMs() {
        return disappearDurationMs;
    }

    public long getDurationMs() {
        return endTimeMs - startTimeMs;
    }

    public long getEndTimeMs() {
        return endTimeMs;
    }

    public String getId() {
        return id;
    }

    public int getLeft() {
        return left;
    }

    public int getRight() {
        return right;
    }

    public long getStartTimeMs() {
        return startTimeMs;
    }

    public String getText() {
        return text;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    /**
     * Copies the rect's edges into a new array; passing null clears the crop.
     */
    public void setBgImgCropPercent(RectF bgImgCropPercent) {
        if (bgImgCropPercent == null) {
            this.bgImgCropPercent = null;
            return;
        }
        this.bgImgCropPercent = new float[]{bgImgCropPercent.left, bgImgCropPercent.top, bgImgCropPercent.right, bgImgCropPercent.bottom};
    }

    public void setBgImgPath(String bgImgPath) {
        this.bgImgPath = bgImgPath;
    }

    public void setDisappearAnimationType(SceneDisappearAnimationType disappearAnimationType) {
        this.disappearAnimationType = disappearAnimationType;
    }

    public void setDisappearDurationMs(long disappearDurationMs) {
        this.disappearDurationMs = disappearDurationMs;
    }

    /**
     * Also recomputes right. When the new duration is positive, disappearDurationMs is capped at
     * it: start 1000, end 1500 and disappear 800 leave disappear at 500. A zero or negative
     * duration leaves it unchanged.
     */
    public void setEndTimeMs(long endTimeMs) {
        this.endTimeMs = endTimeMs;
        right = timeMs2Width(endTimeMs);
        if (getDurationMs() > 0 && disappearDurationMs > getDurationMs()) {
            disappearDurationMs = getDurationMs();
        }
    }

    /**
     * Converts the pixel position to milliseconds but, unlike setStartTimeMs, does not cap
     * disappearDurationMs.
     */
    public void setLeft(int left) {
        startTimeMs = width2TimeMs(left);
        this.left = left;
    }

    public void setRight(int right) {
        endTimeMs = width2TimeMs(right);
        this.right = right;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Mirrors setEndTimeMs for the start edge, including the same cap on disappearDurationMs.
     */
    public void setStartTimeMs(long startTimeMs) {
        this.startTimeMs = startTimeMs;
        left = timeMs2Width(startTimeMs);
        if (getDurationMs() > 0 && disappearDurationMs > getDurationMs()) {
            disappearDurationMs = getDurationMs();
        }
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public SceneInfo clone() {
        // A shallow field copy: the clone keeps the same id and shares the crop array.
        // setBgImgCropPercent replaces the array rather than writing into it, so calling it on one
        // scene does not change the other.
        SceneInfo sceneInfo = null;
        try {
            sceneInfo = (SceneInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            // not reached: the class implements Cloneable
        }
        return sceneInfo;
    }

    @Override
    public int compareTo(SceneInfo o) {
        // Scenes with equal start times compare as 0, whatever their end times or ids.
        if (this.startTimeMs == o.startTimeMs) {
            return 0;
        } else if (this.startTimeMs < o.startTimeMs) {
            return -1;
        } else {
            return 1;
        }
    }

    public SceneInfo copy() {
        return clone();
    }
}
