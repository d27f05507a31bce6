/*
 * Adapts a LineInfo into a DrawUnit so a text line can sit among shapes and images. Times convert
 * between the microseconds DrawUnit uses and the milliseconds LineInfo stores. Style setters write
 * straight into the wrapped LineInfo rather than into this object.
 */
package com.valnero.animation.widget.material;

import androidx.annotation.Keep;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.data.WordInfo;
import com.valnero.animation.widget.material.path.TextPath;

import java.util.ArrayList;

@Keep
public class MaterialTextLineInfo extends DrawUnit {
    private TextPath textPath;
    private LineInfo lineInfo;
    private int alpha = 0xff;

    public MaterialTextLineInfo(LineInfo lineInfo, TextPath textPath, int drawUnitType) {
        super(drawUnitType);
        this.lineInfo = lineInfo;
        this.textPath = textPath;
    }

    /**
     * Zero is treated as unset and read back as fully opaque 0xff.
     */
    public int getAlpha() {
        return alpha == 0 ? 0xff : alpha;
    }

    @Override
    public long getBeginTimeUs() {
        return lineInfo.getBeginTime() * 1000L;
    }

    @Override
    public long getEndTimeUs() {
        // For example, a begin of 1000 ms with a duration of 2000 ms ends at 3,000,000 µs.
        return (lineInfo.getBeginTime() + lineInfo.getDuration()) * 1000L;
    }

    public LineInfo getLineInfo() {
        return lineInfo;
    }

    @Override
    public float getRotateDegree() {
        return lineInfo.getRotateDegree();
    }

    public TextPath getTextPath() {
        return textPath;
    }

    public void setAlignLeft(float parentDrawRectLeft) {
        lineInfo.setAlignX(0);
        lineInfo.setOffsetX(parentDrawRectLeft);
    }

    public void setAlignRight(float parentDrawRectLeft, float parentDrawRectWidth) {
        lineInfo.setAlignX(2);
        // The offset is taken relative to the 600-unit width; e.g. a parent at left 100 with width
        // 200 gives offsetX -300.
        lineInfo.setOffsetX(parentDrawRectLeft + parentDrawRectWidth - 600f);
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public void setBeginTimeUs(long timeUs) {
        // Keeps the end time fixed by reading it before moving the start. For example, with begin
        // 1000 ms and end 3000 ms, setBeginTimeUs(1,500,000) leaves a duration of 1500 ms;
        // sub-millisecond parts are dropped by the division.
        long end = getEndTimeUs();
        lineInfo.setBeginTime(timeUs / 1000L);
        lineInfo.setDuration(end / 1000L - lineInfo.getBeginTime());
    }

    public void setBorder(String color, float width) {
        lineInfo.setBorderColor(color);
        lineInfo.setBorderWidth(width);
    }

    @Override
    public void setEndTimeUs(long timeUs) {
        // Keeps the start and adjusts only the duration.
        lineInfo.setDuration(timeUs / 1000 - lineInfo.getBeginTime());
    }

    /**
     * Sets render mode 2 with colour stops spread evenly from 0 to 1; e.g. three colours give 0,
     * 0.5 and 1.
     */
    public void setLineGradient(String[] colors) {
        lineInfo.setRenderMode(2);
        lineInfo.setGradientColors(colors);
        float[] positions = new float[colors.length];
        for (int i = 0; i < colors.length; i++) {
            positions[i] = 1.0f * i / (colors.length - 1);
        }
        lineInfo.setGradientPosition(positions);
    }

    public void setLineInfo(LineInfo lineInfo) {
        this.lineInfo = lineInfo;
    }

    public void setLineMargin(float margin) {
        lineInfo.setLineMargin(margin);
    }

    @Override
    public void setRotateDegree(float rotateDegree) {
        super.setRotateDegree(rotateDegree);
        // LineInfo keeps whole degrees, so 12.7 is stored there as 12 while the unit keeps 12.7;
        // getRotateDegree reads the LineInfo value.
        lineInfo.setRotateDegree((int) rotateDegree);
    }

    public void setShadow(String shadowColor, float radius, int offsetX, int offsetY) {
        lineInfo.setShadowColor(shadowColor);
        lineInfo.setShadowRadius(radius);
        lineInfo.setShadowOffsetX(offsetX);
        lineInfo.setShadowOffsetY(offsetY);
    }

    public void setTextPath(TextPath textPath) {
        this.textPath = textPath;
    }

    public void setVertical(boolean isVertical) {
        lineInfo.setVertical(isVertical);
    }

    /**
     * Same stop spacing as setLineGradient, but with render mode 1.
     */
    public void setVerticalLineGradient(String[] colors) {
        lineInfo.setRenderMode(1);
        lineInfo.setGradientColors(colors);
        float[] positions = new float[colors.length];
        for (int i = 0; i < colors.length; i++) {
            positions[i] = 1.0f * i / (colors.length - 1);
        }
        lineInfo.setGradientPosition(positions);
    }

    public void setWordInfos(ArrayList<WordInfo> wordInfos) {
        if (wordInfos != null) {
            // Render mode 3 is set only together with a non-null list; null leaves the mode and
            // words untouched.
            lineInfo.setRenderMode(3);
            lineInfo.setWordInfos(wordInfos);
        }
    }

    public void setWordMargin(float margin) {
        lineInfo.setWordMargin(margin);
    }

    @Override
    public MaterialTextLineInfo clone() {
        // 通过 JSON 序列化做深拷贝
        return ParseUtils.toBean(ParseUtils.toJson(this), MaterialTextLineInfo.class);
    }
}
