/*
 * Shows one subtitle as an item on the vertical editing timeline. It builds paints from the
 * subtitle's styling, lays out a pill-shaped body, a handle circle, a delete icon and a merge icon
 * in the 600-unit canvas space, draws them, and maps touches back to those parts. prepareLayout
 * must run first, because it stores the EditParams that updateLayout and timeAtOffset read.
 * updateLayout also rewrites the subtitle's start and end times, so moving an item edits the
 * shared Subtitle object in place. The owning view calls drawView for each item and drawConnector
 * for each item after the first; hitTest reads the rectangles those calls leave behind.
 */
package com.dalmeren.component.textedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.TextUtils;

import com.dalmeren.subtitles.entity.AV;
import com.dalmeren.subtitles.entity.SubLetter;
import com.dalmeren.subtitles.entity.Subtitle;
import com.dalmeren.ui.R;
import com.dalmeren.util.DisplayUtils;

import java.util.List;

public class CenterTextView implements IDraw {
    private Subtitle subtitle;
    private Subtitle originalSubtitle; // 原始字幕，用于读取渐变信息
    private TextPaint textPaint;
    private Paint circlePaint;
    private Paint strokePaint;
    private RectF handleRect;
    private RectF bodyRect;
    private RectF deleteRect;
    private Bitmap mergeIcon;
    private Bitmap deleteIcon;
    private EditParams params;
    private Context context;
    /**
     * Text cut by prepareLayout to fit the body width; drawing uses the subtitle's full text under
     * a clip instead.
     */
    private String truncatedText;
    /**
     * Inner margin in pixels on each side of the body, used both as the text clip edge and as the
     * text start x.
     */
    private int horizontalPadding;
    private RectF mergeIconRect;
    /**
     * Gap between the handle circle and the right edge of the 600-unit space; updateLayout and
     * drawConnector each declare a local float with the same name that shadows it.
     */
    private int iconSize;

    public CenterTextView(Context context, Subtitle o) {
        this.context = context;
        this.originalSubtitle = o; // 保存原始字幕引用
        subtitle = o;

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);

        String typeface = subtitle.getTypeface();
        textPaint.setTypeface(TypefaceUtil.getTypeface(typeface));
        // Size 21 in canvas units; border widths in drawText scale with this size divided by 30.
        textPaint.setTextSize(21);

        // 判断颜色字段是否为图片
        if (subtitle.getColor().startsWith("g_")) {
            // A color starting with "g_" is taken as a drawable name, looked up by identifier and
            // tiled as a shader; getColor() must be non-null for this test.
            Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), context.getResources().getIdentifier(subtitle.getColor(), "drawable", context.getPackageName()));
            BitmapShader bitmapShader = new BitmapShader(bmp, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            textPaint.setShader(bitmapShader);
        } else {
            // 普通色值
            textPaint.setColor(Color.parseColor(subtitle.getColor()));
            // Clears any shader so the parsed plain color takes effect.
            textPaint.setShader(null);
        }

        // Despite its name this paint fills: drawView uses it for the body pill and the short line
        // to its left.
        strokePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.FILL);
        strokePaint.setStrokeWidth(3.0f);
        strokePaint.setColor(Color.parseColor("#666666"));

        // 初始化Paint对象
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        horizontalPadding = DisplayUtils.dp2px(17);
        iconSize = DisplayUtils.dp2px(15);

        // Icons are decoded once per item and reused on every draw.
        mergeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.text_hebing_ico);
        deleteIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.delete); // 加载删除图标
    }

// 绘制文字（含边框）
private void drawText(Canvas canvas, float offsetX, float offsetY, Paint textPaint) {
    // The text's left edge goes to offsetX and its baseline to offsetY; only x is translated, so
    // the baseline stays in the caller's coordinates. This save is balanced by the restore at the
    // end.
    canvas.save();
    canvas.translate(offsetX, 0);

    // Word mode draws each SubLetter side by side with its own typeface, advancing x by each
    // piece's measured width. Paint state carries from one letter to the next, so a letter with
    // neither gradient nor color keeps the color and shader the previous letter left.
    if (subtitle.getRenderMode() == AV.RENDER_MODE_LINE_WORD) {
        List<SubLetter> subLetters = subtitle.getSubLetters();
        float x = 0;
        for (int i = 0; i < subLetters.size(); i++) {
            SubLetter temp = subLetters.get(i);
            String typeface = temp.getTypeface();
            textPaint.setTypeface(TypefaceUtil.getTypeface(typeface));

            Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
            float wordWidth = textPaint.measureText(temp.getText());
            // Line height, descent minus ascent, spans the vertical gradient below.
            int h = fm.descent - fm.ascent;
            canvas.save();
            canvas.translate(x, 0);

            // 绘制边框
            if (temp.getBorderWidth() > 0 && !TextUtils.isEmpty(temp.getBorderColor())) {
                // The border is stroked before the fill so the fill covers its inner half. Stroke
                // width scales with text size: border width 2 at size 21 gives 2 * 21 / 30 = 1.4.
                // Color and shader are saved and put back so the fill keeps the letter's styling.
                int prevColor = textPaint.getColor();
                Shader prevShader = textPaint.getShader();
                textPaint.setStyle(Paint.Style.STROKE);
                textPaint.setStrokeWidth(temp.getBorderWidth() * textPaint.getTextSize() / 30);
                textPaint.setColor(Color.parseColor(temp.getBorderColor()));
                textPaint.setShader(null);
                canvas.drawText(temp.getText(), 0, offsetY, textPaint);
                textPaint.setColor(prevColor);
                textPaint.setShader(prevShader);
            }

            // 恢复填充样式
            textPaint.setStyle(Paint.Style.FILL);

            // Only the first two gradient colors are used, top to bottom over the line height, so
            // the array must hold at least two colors.
            if (temp.isGradient()) {
                String[] mColors = temp.getGradientColors();
                int[] colors = new int[mColors.length];
                for (int j = 0; j < mColors.length; j++) {
                    colors[j] = Color.parseColor(mColors[j]);
                }
                // 设置渐变
                LinearGradient linearGradient = new LinearGradient(
                        0, 0, 0, h,
                        colors[0], colors[1],
                        Shader.TileMode.CLAMP);
                textPaint.setShader(linearGradient);
            } else if (!TextUtils.isEmpty(temp.getColor())) {
                // 判断颜色字段是否为图片
                if (temp.getColor().startsWith("g_")) {
                    // Same "g_" drawable rule as in the constructor, applied per letter.
                    Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), context.getResources().getIdentifier(temp.getColor(), "drawable", context.getPackageName()));
                    BitmapShader bitmapShader = new BitmapShader(bmp, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    textPaint.setShader(bitmapShader);
                } else {
                    // 普通色值
                    textPaint.setColor(Color.parseColor(temp.getColor()));
                    textPaint.setShader(null);
                }
            }
            canvas.drawText(temp.getText(), 0, offsetY, textPaint);
            canvas.restore();
            // The next letter starts where this one's measured width ends.
            x += wordWidth;
        }
    } else {
        // mode = 0纯色 mode=1渐变-上下渐变  mode=2渐变-左右渐变
        String typeface = subtitle.getTypeface();
        // Line mode styles the whole text as one run with the subtitle's typeface.
        textPaint.setTypeface(TypefaceUtil.getTypeface(typeface));
        Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
        float width = textPaint.measureText(subtitle.getText());
        int height = fm.descent - fm.ascent;
        String[] mColors = subtitle.getGradientColors();
        float[] mPositions = subtitle.getGradientPosition();

        // 绘制边框
        if (subtitle.getBorderWidth() > 0 && !TextUtils.isEmpty(subtitle.getBorderColor())) {
            // Border first, with the same width formula as word mode; here the border color stays
            // on the paint afterwards.
            textPaint.setStyle(Paint.Style.STROKE);
            textPaint.setStrokeWidth(subtitle.getBorderWidth() * textPaint.getTextSize() / 30);
            textPaint.setColor(Color.parseColor(subtitle.getBorderColor()));
            textPaint.setShader(null);
            canvas.drawText(subtitle.getText(), 0, offsetY, textPaint);
        }

        // 恢复填充样式
        textPaint.setStyle(Paint.Style.FILL);

        // Horizontal gradient across the measured text width with the subtitle's own stop
        // positions; LinearGradient requires positions to be null or the same length as colors.
        if (subtitle.getRenderMode() == AV.RENDER_MODE_LINE_POS) {
            int[] colors = new int[mColors.length];
            for (int i = 0; i < mColors.length; i++) {
                colors[i] = Color.parseColor(mColors[i]);
            }
            // 设置渐变
            LinearGradient linearGradient = new LinearGradient(0, 0, width, 0, colors, mPositions, Shader.TileMode.CLAMP);
            textPaint.setShader(linearGradient);
        } else if (subtitle.getRenderMode() == AV.RENDER_MODE_LINE_GRADIENT) {
            // Vertical two-color gradient over the line height, using only the first two colors.
            int[] colors = new int[mColors.length];
            for (int i = 0; i < mColors.length; i++) {
                colors[i] = Color.parseColor(mColors[i]);
            }
            // 设置渐变
            LinearGradient linearGradient = new LinearGradient(0, 0, 0, height, colors[0], colors[1], Shader.TileMode.CLAMP);
            textPaint.setShader(linearGradient);
        } else if (!TextUtils.isEmpty(subtitle.getColor())) {
            // 判断颜色字段是否为图片
            if (subtitle.getColor().startsWith("g_")) {
                Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), context.getResources().getIdentifier(subtitle.getColor(), "drawable", context.getPackageName()));
                BitmapShader bitmapShader = new BitmapShader(bmp, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                textPaint.setShader(bitmapShader);
            } else {
                // 普通色值
                textPaint.setColor(Color.parseColor(subtitle.getColor()));
                textPaint.setShader(null);
            }
        } else {
            // 取消渐变
            textPaint.setShader(null);
        }
        canvas.drawText(subtitle.getText(), 0, offsetY, textPaint);
    }
    canvas.restore();
}


    /**
     * Converts a pixel offset into seconds relative to the current start. With 20 pixels per
     * second times 5, that is 100 units per second, so a start of 2000 ms and an offset of -50
     * give 2 - 0.5 = 1.5.
     */
    public float timeAtOffset(float offset) {
        float baseOffset = subtitle.getStartTimeMs() / 1000f;
        float px = params.getPixelsPerSecond() * 5;
        return (baseOffset + offset / px);
    }

    /**
     * Places the merge icon halfway between this body's center and the previous one's, 15 units
     * right of the body, as a 30 by 30 square: centers 200 and 300 with right 480 give a rect from
     * (480, 235) to (510, 265). The rect is stored without the scroll offset for hitTest, so
     * mergeIconRect stays null until this runs and the first item never reports code 4.
     */
    public void drawConnector(Canvas canvas, CenterTextView previous, float offset) {
        canvas.save();
        canvas.translate(0, offset);
        float cy1 = bodyRect.centerY();
        float cy2 = previous.getBodyRect().centerY();

        // 计算合并图标的位置
        float centerY = (cy1 + cy2) / 2;
        float iconSize = 15;
        float iconX = bodyRect.right + iconSize;
        float iconY = centerY;

        mergeIconRect = new RectF(iconX - iconSize, iconY - iconSize,
                                 iconX + iconSize, iconY + iconSize);

        canvas.drawBitmap(mergeIcon,
                         new Rect(0, 0, mergeIcon.getWidth(), mergeIcon.getHeight()),
                         mergeIconRect, null);

        canvas.restore();
    }

    public RectF getBodyRect(){
        return bodyRect;
    }

    public Subtitle getSubtitle() {
        return subtitle;
    }

    /**
     * Stores the shared params and lays the item out at its current start time, which also
     * reapplies the end time from the current duration.
     */
    public void prepareLayout(EditParams p) {
        this.params = p;
        float offset = subtitle.getStartTimeMs() / 1000f; // in seconds
        updateLayout(offset);

        // The fit width is the body width less one padding.
        float maxWidth = bodyRect.width() - horizontalPadding;

        // 计算文本宽度
        int count = textPaint.breakText(subtitle.getText(), 0, subtitle.getText().length(), true, maxWidth, null);

        // 处理文本截断
        if (count < subtitle.getText().length() && count > 0) {
            // When breakText stops partway, the last fitting character is dropped to make room for
            // the ellipsis: 10 of 15 characters fitting gives the first 9 plus "...". When nothing
            // fits or everything fits, the full text is kept.
            truncatedText = subtitle.getText().toString().substring(0, count - 1) + "...";
        } else {
            truncatedText = subtitle.getText().toString();
        }

        Rect textBounds = new Rect();
        textPaint.getTextBounds(truncatedText, 0, truncatedText.length(), textBounds);
    }

    /**
     * Tests a point in the 600-unit space, after removing yOffset, against this item's parts in
     * priority order: body 1, handle 2, merge icon 4, delete icon 5, otherwise -1. x is compared
     * directly because drawing never translates horizontally.
     */
    public int hitTest(float x, float y, float yOffset) {
        float relativeY = y - yOffset;
        if (bodyRect.contains(x, relativeY)) {
            return 1;
        }
        if (handleRect.contains(x, relativeY)) {
            return 2;
        }
        if (mergeIconRect != null && mergeIconRect.contains(x, relativeY)) {
            return 4;
        }
        if (deleteRect != null && deleteRect.contains(x, relativeY)) {
            return 5;
        }
        return -1;
    }

    /**
     * Draws the handle circle, delete icon, body pill, a 30-unit line to the left of the body and
     * the text, all shifted down by yOffset.
     */
    public void drawView(Canvas canvas, float yOffset) {
        canvas.save();
        canvas.translate(0, yOffset);
        // 如果文本被选中，则填充圆形，否则只绘制圆形外框
        if (subtitle.isSelect()) {
            circlePaint.setStyle(Paint.Style.FILL);
            // A drawable-backed color cannot be parsed, so the fill keeps whatever color
            // circlePaint already had; a gradient set by updateLayout also overrides the color.
            if (!subtitle.getColor().startsWith("g_")) {
                circlePaint.setColor(Color.parseColor(subtitle.getColor()));
            }
        } else {
            circlePaint.setStyle(Paint.Style.STROKE);
            circlePaint.setColor(Color.WHITE);
        }
        // 使用handleRect的中心点和宽度来绘制圆形
        canvas.drawCircle(handleRect.centerX(), handleRect.centerY(), handleRect.height() / 2, circlePaint);
        canvas.drawBitmap(deleteIcon, new Rect(0, 0, deleteIcon.getWidth(), deleteIcon.getHeight()), deleteRect, null);
        // A corner radius of half the height turns the rectangle into a pill.
        canvas.drawRoundRect(bodyRect, bodyRect.height() / 2, bodyRect.height() / 2, strokePaint);
        canvas.drawLine(bodyRect.left - 30, bodyRect.centerY(), bodyRect.left, bodyRect.centerY(), strokePaint);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float top = fontMetrics.top;
        float bottom = fontMetrics.bottom;
        canvas.save();
        // Text is drawn in body-local coordinates, clipped to the body minus padding on both sides
        // so long text is cut at the edge.
        canvas.translate(0, bodyRect.top);
        canvas.clipRect(new RectF(
                bodyRect.left + horizontalPadding,
                0,
                bodyRect.right - horizontalPadding,
                bodyRect.height()));
        // The baseline puts the middle of the font's top..bottom span at the body's middle: height
        // 50, top -20 and bottom 5 give 25 + 10 - 2.5 = 32.5.
        drawText(canvas, bodyRect.left + horizontalPadding, bodyRect.height() / 2 - top / 2 - bottom / 2, textPaint); //确保竖直居中
        // Balances the inner save; the next restore undoes the yOffset shift.
        canvas.restore();
        canvas.restore();
    }

    /**
     * Moves the item to startSec and recomputes every rectangle. The start is rewritten in whole
     * milliseconds and, when the end time is positive, the end moves with it to keep the duration:
     * start 2000, end 3500 and startSec 4 give 4000 and 5500.
     */
    public void updateLayout(float startSec) {
        long originalDuration = -1;
        if (subtitle.getEndTimeMs() > 0) {
            originalDuration = subtitle.getEndTimeMs() - subtitle.getStartTimeMs();
        }
        subtitle.setStartTimeMs((int) (startSec * 1000));
        if (originalDuration != -1) {
            subtitle.setEndTimeMs(subtitle.getStartTimeMs() + originalDuration);
        }

        // Body height is minScale times 100 units per second, 50 with the defaults. The body is
        // centered on the start time, so startSec 2 gives y = 200 - 25 = 175 and a body from 175
        // to 225.
        float h = params.getMinScale() * params.getPixelsPerSecond() * 5;

        float y = startSec * params.getPixelsPerSecond() * 5 - h / 2;
        // The body starts three handle widths in (45 units) and always ends at x 480.
        float startX = params.getHandleWidth() * 3;

        // The delete icon is a 30-unit square at x 420 to 450 that ends 10 units above the body.
        deleteRect = new RectF(420, y - 30 - 10, 450, y - 10);

        bodyRect = new RectF(startX, y, 480, y + h);

        // 全局渐变色设置
       if (originalSubtitle.getGradientColors() != null && originalSubtitle.isGradient()) {
            // 使用线性渐变
            LinearGradient linearGradient = new LinearGradient(0, y, 0, y + h,
                    Color.parseColor(originalSubtitle.getGradientColors()[0]),
                    Color.parseColor(originalSubtitle.getGradientColors()[1]),
                    Shader.TileMode.REPEAT);
            // The vertical gradient runs from y to y + h with the first two colors; drawText may
            // replace this shader when it styles the text.
            textPaint.setShader(linearGradient);
        }

        // The handle is a 30-unit square, ending the iconSize field's width short of x 600 and
        // centered on the body: a body from 175 to 225 gives 185 to 215.
        float iconSize = 30;
        float handleX = 600 - this.iconSize - iconSize;
        float handleY = bodyRect.top + (bodyRect.height() - iconSize) / 2;
        handleRect = new RectF(
                handleX,
                handleY,
                600 - this.iconSize,
                bodyRect.top + (bodyRect.height() + iconSize) / 2);

       if (originalSubtitle.getGradientColors() != null && originalSubtitle.isGradient()) {
            // 使用线性渐变
           LinearGradient linearGradient = new LinearGradient(0, handleRect.top, 0, bodyRect.bottom,
                   Color.parseColor(originalSubtitle.getGradientColors()[0]),
                   Color.parseColor(originalSubtitle.getGradientColors()[1]),
                   Shader.TileMode.REPEAT);
           // The handle's gradient spans from the handle top to the body bottom.
           circlePaint.setShader(linearGradient);
        }
    }

}
