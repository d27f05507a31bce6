/*
 * Draws an elapsed time as mm:ss text on a canvas, inside an editable area inherited from
 * EditInfo. The area is placed once, centred horizontally at four fifths of the canvas height and
 * sized to the measured mText. Each draw then rotates about the area's centre, scales the text to
 * the area width, and picks a solid or two-stop gradient colour. setTextColor and setFontPath both
 * feed the single shared Paint.
 */
package com.valnero.animation.data;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;

import com.valnero.animation.utils.TypefaceUtil;

public class TimeInfo extends EditInfo {
    private String mText;//文字
    /**
     * One entry draws in a solid colour and two entries draw a top-to-bottom gradient. Each entry
     * must be a string that Color.parseColor accepts.
     */
    private String[] mTextColor;//文字颜色
    public static final String DEFAULT_COLOR = "#FFFFFF";
    private int mTextSize;//文字大小
    private Paint.FontMetricsInt mFontMetrics;//文字字体度量
    private Paint mPaint;

    /**
     * Text color and size are applied to mPaint here; mFontMetrics is read here and again by
     * setFontPath. Later setTextSize stores the value but does not resize mPaint.
     */
    public TimeInfo(String text, int textSize) {
        this.mText = text;
        this.mTextColor = new String[1];
        this.mTextColor[0] = DEFAULT_COLOR;
        this.mTextSize = textSize;

        mPaint = new Paint();

        mPaint.setColor(Color.parseColor(mTextColor[0]));
        mPaint.setTextSize(mTextSize);
        mPaint.setTextAlign(Paint.Align.CENTER);//文字居中
        mFontMetrics = mPaint.getFontMetricsInt();//通过paint获取FontMetricsInt

        setLimitSize(false);
        setOutSideEnable(true);
        setEditEnable(true);
    }

    // 微秒转为 mm:ss 格式
    private String convertTimeUs2Str(long timeUS) {
        // Only whole seconds are kept: 125,500,000 µs gives 125 s, which is minute 2 and second 5,
        // returned as "02:05". Minutes are not capped at 59, so 6000 s gives "100:00".
        int time = (int) (timeUS / 1000000L);
        int second = time % 60;
        int minute = time / 60;
        String minuteStr = minute < 10 ? "0" + minute : "" + minute;
        String secondStr = second < 10 ? "0" + second : "" + second;
        return minuteStr + ":" + secondStr;
    }

    private void drawAtArea(Canvas canvas, long timeUS) {
        RectF drawArea = getDrawArea();
        // If the area is still missing, it is built from this canvas, and nothing is drawn only if
        // that also leaves it null.
        if (drawArea == null) {
            initDrawArea(canvas);
            drawArea = getDrawArea();
        }
        if (drawArea == null) {
            return;
        }
        canvas.save();
        // 旋转画面并对画面进行缩放
        float centerX = drawArea.centerX();
        float centerY = drawArea.centerY();
        canvas.rotate(getRotateDegree(), centerX, centerY);
        Rect rect = getTextWidthHeight(mText, mPaint);
        // Makes the measured text width match the area width; for example, an area 300 wide with
        // text 150 wide gives a factor of 2.
        float minScale = 1f * mDrawArea.width() / rect.width();
        canvas.scale(minScale, minScale, centerX, centerY);

        // This baseline centres the glyphs vertically: with top -50 and bottom 14, the integer
        // half-sum is -18, so the baseline sits 18 px below the area centre.
        float baseY = mDrawArea.centerY() - (mFontMetrics.bottom + mFontMetrics.top) / 2;
        // With three or more colour entries neither branch runs, and the paint keeps its previous
        // colour and shader. Clearing the shader in the solid case stops an earlier gradient from
        // overriding the colour.
        if (mTextColor.length == 1) {
            mPaint.setColor(Color.parseColor(mTextColor[0]));
            mPaint.setShader(null);
        } else if (mTextColor.length == 2) {
            // 字体颜色渐变
            LinearGradient lg = new LinearGradient(mDrawArea.left,
                    mDrawArea.centerY() - rect.height() / 2,
                    mDrawArea.left,
                    mDrawArea.centerY() + rect.height() / 2,
                    Color.parseColor(mTextColor[0]),
                    Color.parseColor(mTextColor[1]),
                    Shader.TileMode.CLAMP);
            mPaint.setShader(lg);
        }
        canvas.drawText(convertTimeUs2Str(timeUS), mDrawArea.centerX(), baseY, mPaint);
        canvas.restore();
    }

    private Rect getTextWidthHeight(String text, Paint paint) {
        Rect result = new Rect();
        float width = paint.measureText(text);//文字宽度
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();//通过paint获取FontMetricsInt
        int heightPx = fontMetrics.descent - fontMetrics.ascent;
        result.left = 0;
        result.right = (int) width;
        result.top = 0;
        result.bottom = heightPx;
        return result;
    }

    @Override
    public void draw(Canvas canvas, long timeUS) {
        super.draw(canvas, timeUS);
        // 文字为空时无需绘制
        if (TextUtils.isEmpty(mText)) {
            return;
        }
        if (!isInited() || getDrawArea() == null) {
            initDrawArea(canvas);
        }
        drawAtArea(canvas, timeUS);
    }

    @Override
    public void drawForCompose(Canvas canvas, long timeUS, float scale) {
        if (TextUtils.isEmpty(mText)) {
            return;
        }
        canvas.save();
        // Everything drawn is scaled about the top-left corner, so the area's coordinates are
        // multiplied by scale on this canvas.
        canvas.scale(scale, scale, 0, 0);
        drawAtArea(canvas, timeUS);
        canvas.restore();
    }

    public String getText() {
        return mText;
    }

    public int getTextSize() {
        return mTextSize;
    }

    public void initDrawArea(Canvas canvas) {
        Rect rect = getTextWidthHeight(mText, mPaint);
        // Integer arithmetic: a 1080×1920 canvas with 200×60 text gives baseY 1536 and the area
        // (440, 1506, 640, 1566).
        float baseY = canvas.getHeight() * 4 / 5;
        mDrawArea = new RectF(canvas.getWidth() / 2 - rect.width() / 2,
                baseY - rect.height() / 2,
                canvas.getWidth() / 2 + rect.width() / 2,
                baseY + rect.height() / 2);
    }

    public void setFontPath(String path) {
        if (TextUtils.isEmpty(path)) {
            mPaint.setTypeface(null);
        } else {
            mPaint.setTypeface(TypefaceUtil.createTypeface(path));
        }
        // The metrics are read again because a new typeface changes top and bottom, which
        // drawAtArea uses to place the baseline.
        mFontMetrics = mPaint.getFontMetricsInt();
    }

    public void setText(String text) {
        this.mText = text;
    }

    public void setTextColor(String color) {
        // 默认颜色
        if (TextUtils.isEmpty(color)) {
            color = DEFAULT_COLOR;
        }
        // Comma-separated values become several entries, so "#FF0000,#0000FF" gives two and
        // therefore a gradient. Null or empty falls back to white.
        mTextColor = color.split(",");
    }

    public void setTextSize(int textSize) {
        this.mTextSize = textSize;
    }
}
