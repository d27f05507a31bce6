package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.Line;
import com.valnero.animation.widget.material.shape.RoundRectangle;

/**
 * 模板五
 */
public class MaterialTemplate5 extends MaterialTemplate {
    public MaterialTemplate5() {
        //图片
        ImgDrawUnit imgDrawUnit_1 = new ImgDrawUnit("bg.png", 43.5f, 104.6f,
                513, 390.9f, 0);
        imgDrawUnits.add(imgDrawUnit_1);

        //图形
        RoundRectangle roundRectangle = new RoundRectangle(187.3f, 154.9f, 220.9f,
                49.3f, "#FFFFFF", "", 1);
        shapes.add(roundRectangle);

        //文字
        LineInfo lineInfo_2 = new LineInfo();
        lineInfo_2.setId("sid_" + UID.next());
        lineInfo_2.setTextSize(30);
        lineInfo_2.setTextColor("#212121");
        // Only this line is bold; the other two lines in this file pass false.
        lineInfo_2.setBold(true);
        lineInfo_2.setStr("3.20 新品上市");
        lineInfo_2.setFontName("苹方 中等");
        RectF rectF_2 = calculateArea(206, 161, 181,
                29);
        lineInfo_2.setAlignX(1);
        lineInfo_2.setAlignY(0);
        lineInfo_2.setOffsetX(rectF_2.centerX() - 300);
        lineInfo_2.setOffsetY(rectF_2.top);
        lineInfo_2.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo_2 = new MaterialTextLineInfo(lineInfo_2, null, 2);
        materialTextLineInfos.add(materialTextLineInfo_2);

        LineInfo lineInfo_3 = new LineInfo();
        lineInfo_3.setId("sid_" + UID.next());
        lineInfo_3.setTextSize(106);
        lineInfo_3.setTextColor("#FFFFFF");
        lineInfo_3.setBold(false);
        lineInfo_3.setStr("初夏出游");
        lineInfo_3.setFontName("站酷小微LOGO体");
        RectF rectF_3 = calculateArea(103,223, 392, 87);
        lineInfo_3.setAlignX(1);
        lineInfo_3.setAlignY(0);
        lineInfo_3.setOffsetX(rectF_3.centerX() - 300);
        lineInfo_3.setOffsetY(rectF_3.top);
        lineInfo_3.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo_3 = new MaterialTextLineInfo(lineInfo_3, null,
                3);
        materialTextLineInfos.add(materialTextLineInfo_3);

        // calculateLine returns a float array whose first four entries are passed to Line as its
        // coordinates, so the result must hold at least four values.
        float[] line_linePoint_1 = calculateLine(107.1f, 356.5f,
                380.9f, 1);
        Line line_line_1 = new Line(line_linePoint_1[0], line_linePoint_1[1],
                line_linePoint_1[2], line_linePoint_1[3], "#FFFFFF", 2, 4);
        shapes.add(line_line_1);

        LineInfo lineInfo_4 = new LineInfo();
        lineInfo_4.setId("sid_" + UID.next());
        lineInfo_4.setTextSize(36);
        lineInfo_4.setTextColor("#FFFFFF");
        lineInfo_4.setBold(false);
        lineInfo_4.setStr("春夏出游必备单品集合");
        lineInfo_4.setFontName("站酷小微LOGO体");
        // A word margin of 0.06 is set only on this line; the other lines leave it at LineInfo's
        // default.
        lineInfo_4.setWordMargin(0.06f);
        RectF rectF_4 = calculateArea(112,383, 376, 35);
        lineInfo_4.setAlignX(1);
        lineInfo_4.setAlignY(0);
        lineInfo_4.setOffsetX(rectF_4.centerX() - 300);
        lineInfo_4.setOffsetY(rectF_4.top);
        lineInfo_4.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo_4 = new MaterialTextLineInfo(lineInfo_4, null,
                5);
        materialTextLineInfos.add(materialTextLineInfo_4);
    }
}
