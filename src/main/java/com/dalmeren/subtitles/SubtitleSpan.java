/*
 * Draws one group of subtitle characters in place of the framework's text, with getSize reporting
 * the width and draw painting the glyphs. The constructor fixes the string once through
 * EditTextUtils.getGroupText, and both callbacks use that string rather than the text range they
 * are handed. Each callback first writes all text attributes onto the Paint it is given. In
 * per-letter mode the style comes from the SubLetter at letterIndex; otherwise it comes from the
 * whole Subtitle and its render mode. Drawing takes two passes: an optional stroke pass for the
 * border, then a fill pass over it.
 */
package com.dalmeren.subtitles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmeren.component.textedit.TypefaceUtil;
import com.dalmeren.subtitles.entity.AV;
import com.dalmeren.subtitles.entity.SubLetter;
import com.dalmeren.subtitles.entity.Subtitle;
import com.dalmeren.util.EditTextUtils;

import java.util.ArrayList;

/**
 * 字幕Span类
 */
public class SubtitleSpan extends ReplacementSpan {

    private Context context;
    private Subtitle subtitle;
    private int letterIndex;
    /**
     * Computed once in the constructor from charStyleList and letterIndex. getSize measures it and
     * the whole-subtitle draw path paints it, while the per-letter draw path paints
     * subLetter.getText() instead.
     */
    private String text;


    public SubtitleSpan(Context context,Subtitle subtitle, ArrayList<Character[]> charStyleList,int letterIndex) {
        this.context=context;
        this.subtitle = subtitle;
        this.letterIndex=letterIndex;
        text = EditTextUtils.getGroupText(charStyleList,letterIndex);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        float width = 0;
        // 渲染模式3：逐字样式
        if (subtitle.getRenderMode()==AV.RENDER_MODE_LINE_WORD) {
            // An index past the letter list yields zero width, and draw returns early for the same
            // case, so such a span takes no room and paints nothing.
            if(letterIndex>=subtitle.getSubLetters().size()){
                return 0;
            }
            SubLetter subLetter = subtitle.getSubLetters().get(letterIndex);
            // Writes the style onto the shared paint. draw applies it again because it receives
            // its own Paint and cannot rely on this call.
            applyLetterStyle(subLetter, paint);
            RectF bounds = measureTextBounds(this.text, paint);
            width = bounds.width();
        } else {
            applySubtitleStyle(subtitle, paint);
            RectF bounds = measureTextBounds(this.text, paint);
            width = bounds.width();
        }
        return (int) width;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        // 渲染模式3：逐字样式
        if (subtitle.getRenderMode()==AV.RENDER_MODE_LINE_WORD) {
            if(letterIndex>=subtitle.getSubLetters().size()){
                return ;
            }
            SubLetter subLetter = subtitle.getSubLetters().get(letterIndex);
            applyLetterStyle(subLetter, paint);
            //绘制描边
            if(subLetter.getBorderWidth()>0&&!TextUtils.isEmpty(subLetter.getBorderColor())){
                // The color and shader are saved and restored so that a letter with neither a
                // gradient nor a color fills with its styled paint, not with the border color.
                int prevColor = paint.getColor();
                Shader prevShader = paint.getShader();
                paint.setStyle(Paint.Style.STROKE);
                // The text size passed here is size*3, matching applyLetterStyle. For example,
                // borderWidth 2 and size 20 give 2*60/30 = 4 pixels of stroke.
                paint.setStrokeWidth(scaleStrokeWidth(subLetter.getBorderWidth(), subLetter.getSize()*3));
                paint.setColor(Color.parseColor(subLetter.getBorderColor()));
                paint.setShader(null);
                canvas.drawText(subLetter.getText(), x, y, paint);
                paint.setColor(prevColor);
                paint.setShader(prevShader);
            }
            //绘制内容
            paint.setStyle(Paint.Style.FILL);
            // The fill style is set after the stroke pass, so this drawText paints over the inner
            // half of the outline.
            if (subLetter.isGradient()){
                String[] gradientColorStrings = subLetter.getGradientColors();
                int[] gradientColors = new int[gradientColorStrings.length];
                for (int i = 0; i < gradientColors.length; i++) {
                    gradientColors[i] = Color.parseColor(gradientColorStrings[i]);
                }
                // A vertical gradient from the line's top to its bottom. Only the first two colors
                // are used, so the array must hold at least two entries.
                paint.setShader(new LinearGradient(x, top, x, bottom, gradientColors[0], gradientColors[1], Shader.TileMode.CLAMP));
            }else if(!TextUtils.isEmpty(subLetter.getColor())){
                // A "g_" prefix names a drawable resource looked up by name in the app package,
                // and that bitmap is tiled as the fill. An empty color leaves the paint's current
                // color in place.
                if (subLetter.getColor().startsWith("g_")) {
                    // 使用预定义的图片作为填充
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), context.getResources().getIdentifier(subLetter.getColor(), "drawable", context.getPackageName()));
                    paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                } else {
                    // 改变笔刷颜色
                    paint.setColor(Color.parseColor(subLetter.getColor()));
                    paint.setShader(null);
                }
            }
            canvas.drawText(subLetter.getText(), x, y, paint);
        } else {
            applySubtitleStyle(subtitle, paint);
            //绘制描边
            if(subtitle.getBorderWidth()>0&&!TextUtils.isEmpty(subtitle.getBorderColor())){
                // Unlike the per-letter path, the prior color and shader are not restored, and
                // each fill branch below sets its own. A render mode other than the three checked
                // below gets only this stroke pass.
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(scaleStrokeWidth(subtitle.getBorderWidth(), subtitle.getSize()*3));
                paint.setColor(Color.parseColor(subtitle.getBorderColor()));
                paint.setShader(null);
                canvas.drawText(this.text, x, y, paint);
            }
            //绘制内容
            paint.setStyle(Paint.Style.FILL);
            if (subtitle.getRenderMode()==AV.RENDER_MODE_LINE_POS) {
                //使用预定义的渐变色
                String[] gradientColorStrings = subtitle.getGradientColors();
                int[] gradientColors = new int[gradientColorStrings.length];
                for (int i = 0; i < gradientColors.length; i++) {
                    gradientColors[i] = Color.parseColor(gradientColorStrings[i]);
                }
                float[] gradientPosition = subtitle.getGradientPosition();
                // This gradient spans the full canvas width from x = 0, not the span's own x, so
                // neighbouring spans share one continuous sweep. Under Android's LinearGradient
                // rule, gradientPosition must be null or the same length as the colors.
                Shader shader = new LinearGradient(0, top, canvas.getWidth(), top, gradientColors, gradientPosition, Shader.TileMode.CLAMP);
                paint.setShader(shader);
                canvas.drawText(this.text, x, y, paint);
            } else if (subtitle.getRenderMode()==AV.RENDER_MODE_LINE_GRADIENT) {
                String[] gradientColorStrings = subtitle.getGradientColors();
                int[] gradientColors = new int[gradientColorStrings.length];
                for (int i = 0; i < gradientColors.length; i++) {
                    gradientColors[i] = Color.parseColor(gradientColorStrings[i]);
                }
                paint.setShader(new LinearGradient(x, top, x, bottom, gradientColors[0], gradientColors[1], Shader.TileMode.CLAMP));
                canvas.drawText(this.text, x, y, paint);
            } else if (subtitle.getRenderMode()==AV.RENDER_MODE_LINE_NORMAL){
                // getColor must be non-null here. A non-"g_" value is parsed by Color.parseColor,
                // which throws on an unrecognised format.
                if (subtitle.getColor().startsWith("g_")) {
                    // 使用预定义的图片作为填充
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), context.getResources().getIdentifier(subtitle.getColor(), "drawable", context.getPackageName()));
                    paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                    canvas.drawText(this.text, x, y, paint);
                } else {
                    // 改变笔刷颜色
                    paint.setColor(Color.parseColor(subtitle.getColor()));
                    paint.setShader(null);
                    canvas.drawText(this.text, x, y, paint);
                }
            }
        }
    }

    /**
     * The text size is size*3, so size 20 becomes 60 pixels. Alignment is forced to LEFT so that x
     * marks the glyph's left edge. A shadow layer is set only when the radius is positive and a
     * color is present, and any shadow already on the paint is not cleared here.
     */
    private void applyLetterStyle(SubLetter subLetter, Paint paint) {
        paint.setTypeface(TypefaceUtil.getTypeface(subLetter.getTypeface()));
        paint.setFakeBoldText(subLetter.isBold());
        paint.setUnderlineText(subLetter.isUnderlined());
        paint.setTextSkewX(slantToSkew(subLetter.isSlant()));
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(subLetter.getSize() * 3.0f);
        float shadowBlur = subLetter.getShadowRadius();
        String shadowColor = subLetter.getShadowColor();
        if(TextUtils.isEmpty(shadowColor)){
            shadowColor = subLetter.getShadowColor();
        }
        if (shadowBlur>0&&!TextUtils.isEmpty(shadowColor)) {
            paint.setShadowLayer(shadowBlur, subLetter.getShadowOffsetX(),
                    subLetter.getShadowOffsetY(),
                    Color.parseColor(shadowColor));
        }
    }

    private void applySubtitleStyle(Subtitle subtitle, Paint paint) {
        // The typeface comes from a different TypefaceUtil than the per-letter path, created by
        // createTypeface from the subtitle's own typeface value.
        paint.setTypeface(com.valnero.animation.utils.TypefaceUtil.createTypeface(subtitle.getTypeface()));
        paint.setFakeBoldText(subtitle.isBold());
        paint.setUnderlineText(subtitle.isUnderlined());
        paint.setTextSkewX(slantToSkew(subtitle.isSlant()));
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(subtitle.getSize() * 3.0f);
        float shadowBlur = subtitle.getShadowRadius();
        String shadowColor = subtitle.getShadowColor();
        if(TextUtils.isEmpty(shadowColor)){
            shadowColor = subtitle.getShadowColor();
        }
        if (shadowBlur>0&&!TextUtils.isEmpty(shadowColor)) {
            paint.setShadowLayer(shadowBlur, subtitle.getShadowOffsetX(),
                    subtitle.getShadowOffsetY(),
                    Color.parseColor(shadowColor));
        }
    }

    private float slantToSkew(boolean slant) {
        // A negative skew leans the glyph tops to the right, giving the italic look. A false value
        // yields zero, so no skew.
        return slant ? -0.3f : 0;
    }

    /**
     * 按字体大小换算描边宽度
     *
     * @param borderWidthPercent 字幕样式中边框宽度属性的值
     * @param textSize           画笔的字体大小
     * @return 描边宽度
     */
    private float scaleStrokeWidth(float borderWidthPercent, float textSize) {
        // The border percent is scaled against 30. For example, 3 at a text size of 90 gives
        // 3*90/30 = 9 pixels.
        return borderWidthPercent * textSize / 30;
    }

    /**
     * 测量文本边界
     *
     * @param text  文本
     * @param paint 画笔
     * @return 返回测量后的文本边界
     */
    private RectF measureTextBounds(String text, Paint paint) {
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        float width = paint.measureText(text);
        // The height spans ascent to descent of the current font, but both callers read only the
        // width.
        int height = fontMetrics.descent - fontMetrics.ascent;
        return new RectF(0, 0, width, height);
    }

}
