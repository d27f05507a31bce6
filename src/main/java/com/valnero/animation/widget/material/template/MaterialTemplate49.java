/*
 * Builds a purple-background design from one rounded rectangle, one image unit and one white text
 * line. They are created in that order with trailing values 0, 1 and 2.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

/**
 * 模板四十九
 */
public class MaterialTemplate49 extends MaterialTemplate {
    public MaterialTemplate49() {
        //背景颜色
        bgColor = "#8C49FF";

        //图形
        RoundRectangle roundRectangle = new RoundRectangle(22, 26, 556, 556,
                0, 0, "", "#FFFFFF", 0);
        // The colour strings go in as an empty string followed by white. The stroke width of 2 is
        // set after construction rather than through the constructor.
        roundRectangle.setStrokeWidth(2);
        shapes.add(roundRectangle);

        //图片
        ImgDrawUnit imgDrawUnit_1 = new ImgDrawUnit("shape_1.png", 206.5f,
                152.49f, 186.62f, 176.37f, 1);
        imgDrawUnits.add(imgDrawUnit_1);

        //文字
        LineInfo lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(84);
        lineInfo.setTextColor("#FFFFFF");
        lineInfo.setBold(false);
        lineInfo.setFontName("Brush Script");
        lineInfo.setStr("Summer Butty");
        RectF rectF = calculateArea(97.5f, 357, 405, 103);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        // offsetX is the area's centre minus 300, so a centre of 300 gives 0. offsetY takes the
        // area's top.
        lineInfo.setOffsetX(rectF.centerX() - 300);
        lineInfo.setOffsetY(rectF.top);
        lineInfo.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 2);
        materialTextLineInfos.add(materialTextLineInfo);
    }
}
