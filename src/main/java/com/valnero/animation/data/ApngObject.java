/*
 * Draws an animated sticker, APNG or GIF, whose box, time range and key frames are held in a
 * StickerRangeInfo. When a draw inside the time range finds no parse result or no box, prepare
 * copies the source into a working directory and parses it into frame files. initDrawArea then
 * sets the box height from the first frame's aspect ratio. Later draws pick a frame from the
 * playback time and stretch it into the box. Frame bitmaps are loaded from the frame files and
 * kept in a shared cache, keyed by frame path and size.
 */
package com.valnero.animation.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;

import com.galbeno.utils.ApngParseResult;
import com.galbeno.utils.ApngParser;
import com.facebook.common.logging.FLog;
import com.veuisdk.utils.apng.assist.AssistUtil;
import com.valnero.animation.widget.chat.ChatBitmapCacheLoader;
import com.valnero.animation.widget.handdraw.StickerRangeInfo;
import com.valnero.animation.widget.material.img.GifParser;

import java.io.File;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;

public class ApngObject {

    /**
     * Size passed as the cache key for each frame requested through getBitmap(int).
     */
    public static final int STANDARD_SIZE = 600;
    /**
     * Set while draw runs prepare and initDrawArea; any draw that sees it returns without drawing.
     */
    private boolean mIsPreparing = false;

    private ApngParseResult mApngParseResult;
    private String path;
    private final Uri sourceUri;
    private String workingPath;
    private Context mContext;
    private Paint paint;
    /**
     * Holds the box, time range, selection and key frames; most accessors below forward to it.
     */
    private StickerRangeInfo mApngPos;

    public ApngObject(Context context, StickerRangeInfo apngPos) {
        mContext = context;
        paint = new Paint();
        paint.setAntiAlias(true);
        workingPath = AssistUtil.getWorkingDir(mContext).getPath();
        sourceUri = Uri.fromFile(new File(apngPos.getPath()));

        mApngPos = apngPos;
    }

    private boolean drawAnimateBitmap(Canvas canvas, int frame) {
        Bitmap bitmap = getBitmap(frame);

        if (bitmap == null) {
            return false;
        }

        RectF drawArea = getDrawArea();
        // A null source rectangle draws the whole frame, stretched to the box.
        RectF originRect = new RectF(drawArea.left, drawArea.top, drawArea.right, drawArea.bottom);

        canvas.drawBitmap(bitmap, null, originRect, paint);
        return true;

    }

    private Bitmap getBitmap(int index) {
        return getBitmap(index, STANDARD_SIZE, STANDARD_SIZE);
    }

    /**
     * Copies the source into the working directory under a name made from a hash of its full path
     * and its last path segment, but only if no file of that name exists there, so an existing one
     * is reused. Returns null on any exception,
     * after logging it.
     */
    private String getImagePathFromUri() {
        if (sourceUri == null) {
            return null;
        }

        String filePath = null;
        try {
            // The hex hash of the full path keeps files with the same name but from different
            // folders apart.
            String filename = Integer.toHexString(String.valueOf(sourceUri.getPath()).hashCode())
                    + "_" + sourceUri.getLastPathSegment();
            File file = new File(workingPath, filename);

            if (!file.exists()) {
                FileUtils.copyFile(new File(sourceUri.getPath()), file);
            }

            filePath = file.getPath();
        } catch (Exception e) {
            FLog.e("Error: %s", e.toString());
        }

        return filePath;
    }

    private void initDrawArea(Canvas canvas) {
        float cy = mApngPos.getCenterY();
        if (getDrawArea() == null) {
            // With no box yet, the centre y becomes half the canvas height, measured in units
            // where the canvas is 600 wide: a 1080x1920 canvas gives 1920*300/1080, about 533.
            cy = canvas.getHeight() * 300f / canvas.getWidth();
        }

        Bitmap bitmap = getBitmap(0);

        if (bitmap == null || bitmap.getHeight() == 0 || bitmap.getWidth() == 0) {
            return;
        }

        // Keeps the stored width and sets only top and bottom from the first frame's aspect: a
        // width of 200 and a 300x150 frame give a height of 100.
        float h = mApngPos.getWidth() * bitmap.getHeight() / bitmap.getWidth();
        mApngPos.setTop(cy - h / 2);
        mApngPos.setBottom(cy + h / 2);
    }

    public void addKeyFrame(KeyFrame keyFrame) {
        mApngPos.addKeyFrame(keyFrame);
    }

    public void draw(Canvas canvas, long timeUs) {
        float progress = getDrawProgress(timeUs);
        // Progress is 0 at or before the start and at or after the end, so nothing is drawn there.
        if (progress == 0) {
            return;
        }

        if (canvas.getWidth() == 0 || canvas.getHeight() == 0) {
            return;
        }

        /**
         * 正在准备中，不进行绘制
         */
        if (mIsPreparing) {
            return;
        }

        if (mApngParseResult != null && getDrawArea() != null) {
            if (mApngParseResult.getTotalFrameCount() == 1) {
                drawAnimateBitmap(canvas, 0);
            } else {
                int count = mApngParseResult.getTotalFrameCount();
                // Wraps the time into one loop, then divides by the frame interval. A total of
                // 1000 ms, an interval of 100 ms and 2,350,000 us give 350,000 us, which is frame
                // 3. An index past the last frame is clamped to the last frame.
                long loopTime = timeUs % (mApngParseResult.getTotalTimeMs() * 1000L);

                int index = (int) (loopTime / (mApngParseResult.getIntervalMs() * 1000L));
                if (index >= count){
                    index = count - 1;
                }
                if (index < count && index >= 0) {
                    drawAnimateBitmap(canvas, index);
                }
            }
        } else {
            // This call only parses and sizes the box without drawing; later calls inside the
            // range can draw.
            mIsPreparing = true;
            prepare();
            if (mApngParseResult == null || mApngParseResult.getTotalFrameCount() == 0) {
                mIsPreparing = false;
                return;
            }

            initDrawArea(canvas);
            mIsPreparing = false;
        }
    }

    public StickerRangeInfo getApngPos() {
        return mApngPos;
    }

    public RectF getDrawArea() {

        // Zero width or zero height means no box yet, which makes draw run prepare and
        // initDrawArea.
        return mApngPos.getLeft() == mApngPos.getRight() || mApngPos.getTop() == mApngPos.getBottom()
                ? null : new RectF(mApngPos.getLeft(), mApngPos.getTop(), mApngPos.getRight(), mApngPos.getBottom());
    }

    public float getDrawProgress(long timeUs) {
        // Begin and end are stored in milliseconds and scaled to microseconds: begin 1000, end
        // 3000 and 2,000,000 us give 0.5.
        long sm = mApngPos.getBeginTime() * 1000L;
        long em = mApngPos.getEndTime() * 1000L;
        if (timeUs <= sm) {
            return 0;
        }

        if (timeUs < em) {
            return (timeUs - sm) * 1.0f / (em - sm);
        }
        return 0;
    }

    public KeyFrame getFrameAtTime(long currentTimeUs) {
        return mApngPos.getFrameAtTime(currentTimeUs);
    }

    public String getId() {
        return mApngPos.getId();
    }

    public ArrayList<KeyFrame> getKeyFrames() {
        return mApngPos.getKeyFrames();
    }

    public boolean isSelected() {
        return mApngPos.isSelected();
    }

    public void onRemoveKeyFrame(KeyFrame keyFrame) {
        mApngPos.onRemoveKeyFrame(keyFrame);
    }

    public void prepare() {
        path = getImagePathFromUri();
        if (path == null) {
            return;
        }
        // Any path ending in "gif" goes to the GIF parser, and everything else goes to the APNG
        // parser; both return an ApngParseResult.
        if (path.endsWith("gif")) {
            mApngParseResult = new GifParser(path).processGif(mContext);
        } else {
            mApngParseResult = new ApngParser(path).processApng(mContext);
        }
        // Stores the path of the first frame file on the position object.
        mApngPos.setFramePath(ApngParser.getFramePath(mContext, path, 0));
    }

    public void setDrawArea(RectF rectF) {
        // A null area is ignored, so the current box is kept.
        if (null == rectF) {
            return;
        }
        mApngPos.setLeft(rectF.left);
        mApngPos.setTop(rectF.top);
        mApngPos.setRight(rectF.right);
        mApngPos.setBottom(rectF.bottom);
    }

    public void setSelected(boolean selected) {
        mApngPos.setSelected(selected);
    }

    private Bitmap getBitmap(int index, int width, int height) {
        Bitmap bitmap = null;

        // Returns null until prepare has set a path to a file that exists.
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                String framePath = ApngParser.getFramePath(mContext, path, index);

                bitmap = ChatBitmapCacheLoader.getInstance().getCacheBitmap(framePath, width, height);
                if (bitmap != null) {
                    return bitmap;
                }

                // On a cache miss, the frame file is decoded and stored under the same path and
                // size for later calls.
                bitmap = ApngParser.readAsBitmap(framePath);

                ChatBitmapCacheLoader.getInstance().putCacheBitmap(bitmap, framePath, width, height);
            }

        }
        return bitmap;
    }

    public boolean drawAnimateBitmap(Canvas canvas, int frame, RectF rectF) {

        Bitmap bitmap = getBitmap(frame);

        if (bitmap == null) {
            return false;
        }

        RectF originRect = new RectF(rectF.left, rectF.top, rectF.right, rectF.bottom);
        Rect srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        canvas.drawBitmap(bitmap, srcRect, originRect, paint);
        return true;

    }

    /**
     * Skips the time-range check and never prepares, so it draws nothing until prepare has run; it
     * uses timeUs directly to choose the frame.
     */
    public void draw(Canvas canvas, long timeUs, RectF rectF) {

        if (canvas.getWidth() == 0 || canvas.getHeight() == 0) {
            return;
        }

        if (mApngParseResult == null) {
            return;
        }

        if (mApngParseResult.getTotalFrameCount() == 1) {
            drawAnimateBitmap(canvas, 0, rectF);
        } else {
            int count = mApngParseResult.getTotalFrameCount();
            long loopTime = timeUs % (mApngParseResult.getTotalTimeMs() * 1000L);

            int index = (int) (loopTime / (mApngParseResult.getIntervalMs() * 1000L));
            if (index >= count){
                index = count - 1;
            }
            if (index < count && index >= 0) {
                drawAnimateBitmap(canvas, index, rectF);
            }
        }

    }
}
