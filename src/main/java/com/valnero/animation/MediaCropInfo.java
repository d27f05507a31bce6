/*
 * Describes one picture, video or GIF by file path and works out a centred crop that matches a
 * width-to-height ratio, stored as fractions of the frame. getBitmap supplies the frame the crop
 * is measured on, using 600 as the size limit, or the first frame of a video or GIF. It keeps that
 * frame in the shared ChatBitmapCacheLoader under the path, so crop, getCropRect and replacePath
 * can reuse it. The crop fractions, placement area, video volume and video length are plain stored
 * values that callers read back.
 */
package com.valnero.animation;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.lansosdk.videoeditor.MediaInfo;
import com.lansosdk.videoeditor.VideoEditor;
import com.valnero.animation.utils.BitmapUtils;
import com.valnero.animation.widget.chat.ChatBitmapCacheLoader;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

import pl.droidsonroids.gif.GifDrawable;

public class MediaCropInfo implements Serializable {
    public static final int PIC_TYPE = 0;
    public static final int VIDEO_TYPE = 1;
    public static final int GIF_TYPE = 2;
    private String path;
    private int type = PIC_TYPE;
    private float whRatio = 1;
    private boolean cut2Grid = false;
    /**
     * Left, top, right and bottom, each a fraction from 0 to 1 of the source frame; null until
     * crop or setCropPercentArea runs, and getCropPercentArea and getCropRect need it set.
     */
    private float[] cropPercentArea;
    /**
     * Left, top, right and bottom of where the media is placed; replacePath clears it, so getArea
     * needs a fresh setArea after a path change.
     */
    private float[] area = null;
    private float videoVoice = 1;
    private float videoDurationS = 0;

    public MediaCropInfo(String path, int type) {
        this.path = path;
        this.type = type;
    }

    /**
     * A ratio of 0, or media that cannot be loaded, falls back to the whole frame {0, 0, 1, 1}.
     * Otherwise the side that is too long is trimmed equally at both ends.
     */
    public void crop(float whRatio) {
        this.whRatio = whRatio;
        if (whRatio == 0) {
            cropPercentArea = new float[]{0, 0, 1, 1};
            return;
        }

        Bitmap mediaBitmap = getBitmap();
        if (mediaBitmap == null) {
            cropPercentArea = new float[]{0, 0, 1, 1};
            return;
        }
        float cropWidth = mediaBitmap.getWidth();
        float cropHeight = mediaBitmap.getHeight();

        // The frame is wider than the ratio: keep the full height and cut the width. E.g. 600x400
        // at ratio 1 gives width 400, offset 100 and fractions {0.1667, 0, 0.8333, 1}.
        if ((mediaBitmap.getWidth() * 1.0f) / (mediaBitmap.getHeight()) > (whRatio * 1.0f)) {
            cropWidth = mediaBitmap.getHeight() * whRatio;
            cropHeight = mediaBitmap.getHeight();
        } else if ((mediaBitmap.getHeight() * 1.0f) / (mediaBitmap.getWidth()) > (1.0f / whRatio)) {
            cropHeight = mediaBitmap.getWidth() / whRatio;
            cropWidth = mediaBitmap.getWidth();
        }

        float leftOffset = (mediaBitmap.getWidth() - cropWidth) / 2;
        float topOffset = (mediaBitmap.getHeight() - cropHeight) / 2;
        cropPercentArea = new float[]{leftOffset / mediaBitmap.getWidth(), topOffset / mediaBitmap.getHeight(),
                (leftOffset + cropWidth) / mediaBitmap.getWidth(), (topOffset + cropHeight) / mediaBitmap.getHeight()};
    }

    public RectF getArea() {
        return new RectF(area[0], area[1], area[2], area[3]);
    }

    /**
     * Returns null for an empty path or a missing file. Each type looks in the cache first, keyed
     * by the path with 600 x 600 as the size, and loads the media only on a miss.
     */
    public Bitmap getBitmap() {
        Bitmap inputBitmap = null;

        if (TextUtils.isEmpty(path) ||
                !new File(path).exists()) {
            return inputBitmap;
        }

        int maxRes = 600;
        if (type == PIC_TYPE) {
            String bitmapCacheKey = path;
            inputBitmap = ChatBitmapCacheLoader.getInstance().getCacheBitmap(bitmapCacheKey, maxRes, maxRes);
            if (inputBitmap == null) {
                inputBitmap = BitmapUtils.decodeBitmap(path, maxRes, maxRes);
                ChatBitmapCacheLoader.getInstance().putCacheBitmap(inputBitmap, bitmapCacheKey, maxRes, maxRes);
            }
        } else if (type == VIDEO_TYPE) {
            String bitmapCacheKey = path;
            inputBitmap = ChatBitmapCacheLoader.getInstance().getCacheBitmap(bitmapCacheKey, maxRes, maxRes);
            if (inputBitmap == null) {
                // 600 x 600 remains the size when MediaInfo cannot read the video.
                int bitmapWidth = maxRes;
                int bitmapHeight = maxRes;

                MediaInfo mediaInfo = new MediaInfo(path);
                if (mediaInfo.prepare()) {
                    bitmapWidth = mediaInfo.getWidth();
                    bitmapHeight = mediaInfo.getHeight();
                }

                // scale the longer side down to maxRes
                if (bitmapWidth > bitmapHeight) {
                    if (bitmapWidth > maxRes) {
                        // Integer arithmetic keeps the aspect ratio and truncates: 1920x1080
                        // becomes 600x337.
                        bitmapHeight = bitmapHeight * maxRes / bitmapWidth;
                        bitmapWidth = maxRes;
                    }
                } else if (bitmapHeight > bitmapWidth) {
                    if (bitmapHeight > maxRes) {
                        bitmapWidth = bitmapWidth * maxRes / bitmapHeight;
                        bitmapHeight = maxRes;
                    }
                } else {
                    if (bitmapWidth > maxRes) {
                        bitmapWidth = maxRes;
                        bitmapHeight = maxRes;
                    }
                }

                inputBitmap = VideoEditor.createVideoThumbnail(path, bitmapWidth, bitmapHeight);
                ChatBitmapCacheLoader.getInstance().putCacheBitmap(inputBitmap, bitmapCacheKey, maxRes, maxRes);
            }
        } else if (type == GIF_TYPE) {
            String bitmapCacheKey = path;
            inputBitmap = ChatBitmapCacheLoader.getInstance().getCacheBitmap(bitmapCacheKey, maxRes, maxRes);
            if (inputBitmap == null) {
                try {
                    GifDrawable gifDrawable = new GifDrawable(path);
                    // Only the first frame is used, and the GifDrawable is recycled once that
                    // frame is taken. On an IOException nothing is cached and null is returned.
                    inputBitmap = gifDrawable.seekToFrameAndGet(0);
                    gifDrawable.recycle();
                    ChatBitmapCacheLoader.getInstance().putCacheBitmap(inputBitmap, bitmapCacheKey, maxRes, maxRes);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return inputBitmap;
    }

    public RectF getCropPercentArea() {
        return new RectF(cropPercentArea[0], cropPercentArea[1], cropPercentArea[2], cropPercentArea[3]);
    }

    /**
     * Turns the crop fractions into pixels of the current bitmap, truncating; e.g. 0.1667 of a 600
     * px width gives 100. This needs a bitmap that loads and a crop that has already been set.
     */
    public Rect getCropRect() {
        Bitmap bitmap = getBitmap();
        int left = (int) (cropPercentArea[0] * bitmap.getWidth());
        int top = (int) (cropPercentArea[1] * bitmap.getHeight());
        int right = (int) (cropPercentArea[2] * bitmap.getWidth());
        int bottom = (int) (cropPercentArea[3] * bitmap.getHeight());
        return new Rect(left, top, right, bottom);
    }

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }

    public float getVideoDurationS() {
        return videoDurationS;
    }

    public float getVideoVoice() {
        return videoVoice;
    }

    public float getWhRatio() {
        return whRatio;
    }

    public boolean isCut2Grid() {
        return cut2Grid;
    }

    public boolean isPic() {
        return type == PIC_TYPE;
    }

    /**
     * The crop is recomputed for the new file at the stored ratio, and then the placement area is
     * dropped.
     */
    public void replacePath(String path) {
        this.path = path;
        crop(whRatio);
        this.area = null;
    }

    /**
     * Copies the edges into a new array, so later edits to the passed RectF do not change the
     * stored area.
     */
    public void setArea(RectF area) {
        this.area = new float[]{area.left, area.top, area.right, area.bottom};
    }

    public void setCropPercentArea(RectF cropPercentRect) {
        this.cropPercentArea = new float[]{cropPercentRect.left, cropPercentRect.top,
                cropPercentRect.right, cropPercentRect.bottom};
    }

    public void setCut2Grid(boolean cut2Grid) {
        this.cut2Grid = cut2Grid;
    }

    /**
     * Unlike replacePath, this leaves the crop and the area as they were.
     */
    public void setPath(String path) {
        this.path = path;
    }

    public void setVideoDurationS(float videoDurationS) {
        this.videoDurationS = videoDurationS;
    }

    public void setVideoVoice(float videoVoice) {
        this.videoVoice = videoVoice;
    }
}
