/*
 * Builds a white-background design with two image units, three vertical black text lines and one
 * black line shape. The trailing values follow creation order: 0 and 1 for the images, 2 to 4 for
 * the text and 5 for the line. Each text line is placed from a calculateArea rectangle, taking
 * offsetX as the rectangle's centre minus 300 and offsetY as its top. The three lines share the
 * font and colour. Only the first differs in size, at 27 against 84.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.Line;

/**
 * 模板五十
 */
public class MaterialTemplate50 extends MaterialTemplate {
    public MaterialTemplate50() {
        //背景颜色
        bgColor = "#FFFFFF";

        //图片
        ImgDrawUnit imgDrawUnit_1 = new ImgDrawUnit("shape_1.png", 204,
                126, 80, 80, 0);
        imgDrawUnits.add(imgDrawUnit_1);

        ImgDrawUnit imgDrawUnit_2 = new ImgDrawUnit("shape_2.png", 29,
                102, 191, 158, 1);
        imgDrawUnits.add(imgDrawUnit_2);

        //文字
        LineInfo lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(27);
        lineInfo.setTextColor("#000000");
        lineInfo.setBold(false);
        lineInfo.setFontName("宋体");
        lineInfo.setStr("REDTEA");
        // setVertical(true) is set on every text line in this file.
        lineInfo.setVertical(true);
        RectF rectF = calculateArea(228, 190, 33, 228);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(rectF.centerX() - 300);
        lineInfo.setOffsetY(rectF.top);
        lineInfo.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 2);
        materialTextLineInfos.add(materialTextLineInfo);

        LineInfo lineInfo_2 = new LineInfo();
        lineInfo_2.setId("sid_" + UID.next());
        lineInfo_2.setTextSize(84);
        lineInfo_2.setTextColor("#000000");
        lineInfo_2.setBold(false);
        lineInfo_2.setFontName("宋体");
        lineInfo_2.setStr("一品");
        lineInfo_2.setVertical(true);
        // This area and the next share the second, third and fourth arguments, 182, 97 and 236.
        // They differ only in the first, 283 against 426, so the two lines get the same offsetY
        // and different offsetX values.
        RectF rectF_2 = calculateArea(283, 182, 97, 236);
        lineInfo_2.setAlignX(1);
        lineInfo_2.setAlignY(0);
        lineInfo_2.setOffsetX(rectF_2.centerX() - 300);
        lineInfo_2.setOffsetY(rectF_2.top);
        lineInfo_2.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo_2 = new MaterialTextLineInfo(lineInfo_2, null, 3);
        materialTextLineInfos.add(materialTextLineInfo_2);

        LineInfo lineInfo_3 = new LineInfo();
        lineInfo_3.setId("sid_" + UID.next());
        lineInfo_3.setTextSize(84);
        lineInfo_3.setTextColor("#000000");
        lineInfo_3.setBold(false);
        lineInfo_3.setFontName("宋体");
        lineInfo_3.setStr("春茶");
        lineInfo_3.setVertical(true);
        RectF rectF_3 = calculateArea(426, 182, 97, 236);
        lineInfo_3.setAlignX(1);
        lineInfo_3.setAlignY(0);
        lineInfo_3.setOffsetX(rectF_3.centerX() - 300);
        lineInfo_3.setOffsetY(rectF_3.top);
        lineInfo_3.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo_3 = new MaterialTextLineInfo(lineInfo_3, null, 4);
        materialTextLineInfos.add(materialTextLineInfo_3);

        // The four entries of calculateLine's result are passed to Line together with black and
        // the values 2 and 5. Unlike the other calls in this set of templates, the third argument
        // here is 0.
        float[] line_linePoint_1 = calculateLine(402, 206,
                0, 192);
        Line line_line_1 = new Line(line_linePoint_1[0], line_linePoint_1[1],
                line_linePoint_1[2], line_linePoint_1[3], "#000000", 2,
                5);
        shapes.add(line_line_1);
    }
}
