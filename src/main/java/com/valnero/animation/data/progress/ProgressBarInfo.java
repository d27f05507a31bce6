/*
 * Draws a horizontal progress bar with a slider bitmap that moves right as the current time nears
 * the total set by setTotalTimeUs. The static create method picks one of eleven styled subclasses
 * by id. draw lets the parent draw first, lays out a default area if none exists, then calls
 * drawAtArea, which rotates and scales the canvas and paints the played segment, the remaining
 * segment and the slider on top. drawForCompose reuses the stored area under an extra scale, so
 * the area must already exist, and mSliderBitmap must be set before any drawing.
 */
package com.valnero.animation.data.progress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import com.valnero.animation.data.EditInfo;

public class ProgressBarInfo extends EditInfo {

    /**
     * Bar length, thickness and slider size are in layout units before drawAtArea's scale. The
     * layout width is lineWidth plus mSliderWidth, so half a slider fits past each end of the
     * line.
     */
    private int lineWidth = 500;
    private int lineHeight = 6;
    private int mSliderWidth = 36;

    /**
     * Colours of the played and remaining parts: one entry paints a flat colour, two entries paint
     * a gradient, and other lengths set neither.
     */
    protected String[] mLeftColor = new String[]{"#FFFFFF"};
    protected String[] mRightColor = new String[]{"#7FFFFFFF"};
    /**
     * Moves the slider vertically away from the bar. initDrawArea pads the area height by twice
     * its absolute value so the moved slider still fits.
     */
    protected int mSliderOffsetY = 0;

    /**
     * When true, a two-colour mLeftColor fades top to bottom across the bar's thickness; when
     * false, it fades left to right from the bar's start to the slider.
     */
    protected boolean mLeftColorGradualVertical = true;
    protected Bitmap mSliderBitmap;
    /**
     * Total duration in microseconds; while it is 0, getProgress returns 0.
     */
    private long mTotalUs;

    public ProgressBarInfo(Context context) {
        setLimitSize(false);
        setOutSideEnable(true);
    }

    /**
     * Maps ids 1 to 11 to their subclass, and any other id returns null, so callers must check the
     * result.
     */
    public static ProgressBarInfo create(Context context,int id){
        ProgressBarInfo progressBarInfo = null;
        switch (id) {
            case 1:
                progressBarInfo = new ProgressBarInfo1(context);
                break;
            case 2:
                progressBarInfo = new ProgressBarInfo2(context);
                break;
            case 3:
                progressBarInfo = new ProgressBarInfo3(context);
                break;
            case 4:
                progressBarInfo = new ProgressBarInfo4(context);
                break;
            case 5:
                progressBarInfo = new ProgressBarInfo5(context);
                break;
            case 6:
                progressBarInfo = new ProgressBarInfo6(context);
                break;
            case 7:
                progressBarInfo = new ProgressBarInfo7(context);
                break;
            case 8:
                progressBarInfo = new ProgressBarInfo8(context);
                break;
            case 9:
                progressBarInfo = new ProgressBarInfo9(context);
                break;
            case 10:
                progressBarInfo = new ProgressBarInfo10(context);
                break;
            case 11:
                progressBarInfo = new ProgressBarInfo11(context);
                break;
        }
        return progressBarInfo;
    }

    /**
     * The scale maps the layout width onto the area's width. With the default area from
     * initDrawArea, which is 536 wide, the scale is 1; an area 1072 wide doubles every length.
     * Rotation and scale both pivot on the area centre and are undone by restore.
     */
    private void drawAtArea(Canvas canvas, long currentTimeUs) {
        RectF rectF = getDrawArea();
        float centerX = rectF.centerX();
        float centerY = rectF.centerY();
        float realLineWidth = lineWidth + mSliderWidth;
        float scale = this.mDrawArea.width() / realLineWidth;
        canvas.save();
        canvas.rotate(getRotateDegree(), centerX, centerY);
        canvas.scale(scale, scale, centerX, centerY);
        // lineWidth / 2 is int division, so with 500 the line runs 250 each side of centerX. A
        // progress of 0.25 puts endX 125 right of the line's left end.
        float lineEndRight = centerX + lineWidth / 2;
        float lineEndLeft = centerX - lineWidth / 2;
        float endX = lineEndLeft +  (lineEndRight - lineEndLeft) * getProgress(currentTimeUs);
        float centerYbar = this.mDrawArea.centerY();
        // The played segment starts half a slider left of the line, so at progress 0 its rounded
        // end sits under the slider.
        RectF oval = new RectF(centerX - lineWidth / 2 - mSliderWidth / 2, this.mDrawArea.centerY() - lineHeight / 2, endX,
                this.mDrawArea.centerY() + lineHeight / 2);// 设置个新的长方形
        Paint paint = new Paint();
        if (mLeftColor.length == 1) {
            paint.setColor(Color.parseColor(mLeftColor[0]));
            paint.setShader(null);
        } else if (mLeftColor.length == 2) {
            if (mLeftColorGradualVertical) {
                paint.setShader(new LinearGradient(this.mDrawArea.left, this.mDrawArea.centerY() - lineHeight / 2, this.mDrawArea.left, this.mDrawArea.centerY() + lineHeight / 2,
                        Color.parseColor(mLeftColor[0]), Color.parseColor(mLeftColor[1]), Shader.TileMode.CLAMP));
            }else {
                paint.setShader(new LinearGradient(centerX - lineWidth / 2 - mSliderWidth / 2, this.mDrawArea.centerY() - lineHeight / 2, endX,
                        this.mDrawArea.centerY() - lineHeight / 2,
                        Color.parseColor(mLeftColor[0]), Color.parseColor(mLeftColor[1]), Shader.TileMode.CLAMP));
            }
        }
        // The corner radius is lineHeight / 2 in int arithmetic: 3 for the default 6, which rounds
        // the ends fully.
        canvas.drawRoundRect(oval, lineHeight / 2, lineHeight / 2, paint);
        float leftStart = endX;
        float leftEnd = lineEndRight;
        // The remaining segment runs from the slider to the line's right end and reuses the same
        // Paint, so the branches below replace the colour or shader left from the played segment.
        oval = new RectF(leftStart, this.mDrawArea.centerY() - lineHeight / 2, leftEnd,
                this.mDrawArea.centerY() + lineHeight / 2);// 设置个新的长方形
        if (mRightColor.length == 1) {
            paint.setColor(Color.parseColor(mRightColor[0]));
            paint.setShader(null);
        } else if (mRightColor.length == 2) {
            // Unlike the left part, a two-colour right part always fades vertically.
            paint.setShader(new LinearGradient(this.mDrawArea.left, this.mDrawArea.centerY() - lineHeight / 2, this.mDrawArea.left, this.mDrawArea.centerY() + lineHeight / 2,
                    Color.parseColor(mRightColor[0]), Color.parseColor(mRightColor[1]), Shader.TileMode.CLAMP));
        }
        canvas.drawRoundRect(oval, lineHeight / 2, lineHeight / 2, paint);

        // The slider is a square of side mSliderWidth centred on endX and the bar's centre line;
        // the default 36 reaches 18 each way.
        float l = endX - mSliderWidth / 2;
        float t = centerYbar - mSliderWidth / 2;
        float r = endX + mSliderWidth / 2;
        float b = centerYbar + mSliderWidth / 2;


        // The whole bitmap is stretched into the target square, so its own size affects only
        // sharpness, and it must be non-null here.
        Rect sourceRect = new Rect(0, 0, mSliderBitmap.getWidth(),
                mSliderBitmap.getHeight());
        // The edges are cast to int, dropping fractions, and the top and bottom are shifted by
        // mSliderOffsetY.
        RectF targetRect = new RectF((int) l, (int) t + mSliderOffsetY, (int) r, (int) b + mSliderOffsetY);
        canvas.drawBitmap(mSliderBitmap, sourceRect, targetRect, null);
        canvas.restore();

    }

    /**
     * With a total of 10,000,000 µs and a current time of 2,500,000 µs this gives 0.25. Times past
     * the total clamp to 1, and a zero total returns 0 instead of dividing; 1f forces float
     * division.
     */
    private float getProgress(long currentTimeUs) {
        if (mTotalUs == 0) {
            return 0;
        }else if (currentTimeUs > mTotalUs) {
            return 1;
        }else  {
            return 1f * currentTimeUs/mTotalUs;
        }
    }

    @Override
    public void draw(Canvas canvas, long currentTimeUs) {
        super.draw(canvas, currentTimeUs);
        if (!mInited || getDrawArea() == null) {
            initDrawArea(canvas);
        }
        drawAtArea(canvas,currentTimeUs);
    }

    @Override
    public void drawForCompose(Canvas canvas, long currentTimeUs, float scale) {
        canvas.save();
        canvas.scale(scale, scale, 0, 0);
        drawAtArea(canvas, currentTimeUs);
        canvas.restore();
    }

    /**
     * With the defaults on a 1080 by 1920 canvas the area is 536 by 36, with left 272, top 1422,
     * right 808 and bottom 1458. getWidth() / 2 and getHeight() * 3 / 4 use int arithmetic.
     */
    public void initDrawArea(Canvas canvas) {
        float canvasWidth = lineWidth + mSliderWidth;
        float canvasHeight = mSliderWidth + Math.abs(mSliderOffsetY) * 2;
        float topX = canvas.getWidth() / 2 - canvasWidth / 2f;
        float topY = canvas.getHeight() * 3 / 4 - canvasHeight / 2f;
        float bottomX = canvas.getWidth() / 2 + canvasWidth / 2f;
        float bottomY = canvas.getHeight() * 3 / 4 + canvasHeight / 2f;
        mDrawArea = new RectF(topX, topY, bottomX, bottomY);
    }

    /**
     * Shape codes for createSliderBitmap; any value other than the last three draws the filled
     * circle.
     */
    protected static final int SLIDER_CIRCLE = 0;
    protected static final int SLIDER_RING = 1;
    protected static final int SLIDER_SQUARE = 2;
    protected static final int SLIDER_DIAMOND = 3;

    /**
     * Draws the slider the styles use: one solid shape of the given colour on a 72x72 bitmap,
     * which drawAtArea scales into the slider square.
     */
    protected static Bitmap createSliderBitmap(String color, int shape) {
        int size = 72;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor(color));
        float half = size / 2f;
        // The ring has a stroke of 12 centred on radius 30, so the stroke spans radius 24 to 36
        // and stays inside the 72 square.
        if (shape == SLIDER_RING) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(size / 6f);
            canvas.drawCircle(half, half, half - size / 12f, paint);
        } else if (shape == SLIDER_SQUARE) {
            // The square is inset by 9 on each side with a corner radius of 9, so it is 54 wide.
            canvas.drawRoundRect(new RectF(size / 8f, size / 8f, size - size / 8f, size - size / 8f), size / 8f, size / 8f, paint);
        } else if (shape == SLIDER_DIAMOND) {
            // The diamond passes through the midpoints of the four edges of the bitmap.
            Path path = new Path();
            path.moveTo(half, 0);
            path.lineTo(size, half);
            path.lineTo(half, size);
            path.lineTo(0, half);
            path.close();
            canvas.drawPath(path, paint);
        } else {
            canvas.drawCircle(half, half, half, paint);
        }
        return bitmap;
    }

    /**
     * Needed before drawing for the slider to move; until it is called, mTotalUs is 0 and the
     * slider stays at the start.
     */
    public void setTotalTimeUs(long totalTimeUs) {
        this.mTotalUs = totalTimeUs;
    }
}
