/*
 * Builds a template by writing straight into the base class's imgDrawUnits, materialTextLineInfos
 * and shapes collections rather than calling addDrawUnit, and sets no width or height. Each text
 * line is assembled as a LineInfo with a fresh id, size, colour and font. It is then positioned by
 * turning a box from calculateArea into a horizontal offset from x 300 plus a top offset, and
 * finally wrapped in a MaterialTextLineInfo. A single line shape is added last, built from the
 * four values calculateLine returns.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.Line;

public class MaterialTemplate33 extends MaterialTemplate {

    /**
     * 无参构造方法.
     */
    public MaterialTemplate33() {
        ImgDrawUnit drawUnit = new ImgDrawUnit("shape_1.png", 96, 76, 408, 148, 0);
        this.imgDrawUnits.add(drawUnit);

        // 文字1
        LineInfo lineInfo = new LineInfo();
        // UID.next() gives each text line its own id under the sid_ prefix.
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(90);
        lineInfo.setTextColor("#FFFFFF");
        lineInfo.setBold(false);
        lineInfo.setFontName("DIN Alternate Bold");
        lineInfo.setStr("2021");

        // 计算占位区域（坐标、宽、高）
        RectF area = calculateArea(218, 127, 173, 104);
        // 横向居中对齐
        lineInfo.setAlignX(1);
        // 竖向居顶对齐
        lineInfo.setAlignY(0);
        // With centred horizontal alignment, the offset is the box centre minus 300. An area that
        // keeps left 218 and width 173 has centre 304.5, giving an offset of 4.5.
        lineInfo.setOffsetX(area.centerX() - 300);
        lineInfo.setOffsetY(area.top);
        // 动画类型
        lineInfo.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 0b01);
        materialTextLineInfos.add(materialTextLineInfo);

        // 文字2
        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(220);
        lineInfo.setTextColor("#FFFFFF");
        lineInfo.setBold(false);
        lineInfo.setFontName("DIN Alternate Bold");
        lineInfo.setStr("06/28");

        // 计算占位区域（坐标、宽、高）
        area = calculateArea(73, 231, 456, 256);
        // 横向居中对齐
        lineInfo.setAlignX(1);
        // 竖向居顶对齐
        lineInfo.setAlignY(0);
        // For an unscaled left of 73 and width of 456, the centre is 301, so this larger text sits
        // 1 right of the 300 reference.
        lineInfo.setOffsetX(area.centerX() - 300);
        lineInfo.setOffsetY(area.top);
        // 动画类型
        lineInfo.setAnimationType(0);
        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 0b10);
        materialTextLineInfos.add(materialTextLineInfo);

        // 线段
        float[] posisition = calculateLine(89, 483.5f, 422, 0);
        // The four values from calculateLine are passed to Line in the order returned. The flag
        // 0b0011 sets both bits that the two text lines carry separately as 0b01 and 0b10.
        Line line = new Line(posisition[0], posisition[1], posisition[2], posisition[3], "#FFFFFF", 3, 0b0011);
        shapes.add(line);
    }
}
