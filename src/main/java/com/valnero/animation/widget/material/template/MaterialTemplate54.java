/*
 * Builds a yellow-background design with one image unit, trailing value 0, and one white text
 * line, trailing value 1. The line caps its sub-line width at 600 and is placed from a
 * calculateArea rectangle.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 模板五十四
 */
public class MaterialTemplate54 extends MaterialTemplate {
    public MaterialTemplate54() {
        //背景颜色
        bgColor = "#FFE378";

        //图片
        ImgDrawUnit imgDrawUnit_1 = new ImgDrawUnit("shape_1.png", 248.79f,
                121.28f, 155.45f, 165.75f, 0);
        imgDrawUnits.add(imgDrawUnit_1);

        //文字
        LineInfo lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(92);
        lineInfo.setTextColor("#FFFFFF");
        lineInfo.setBold(false);
        lineInfo.setFontName("千图小兔体");
        // The embedded newline breaks the string into two rows held in a single LineInfo and a
        // single MaterialTextLineInfo.
        lineInfo.setStr("旺小柴\n宠物粮");
        lineInfo.setSubLineMaxWidth(600);
        RectF rectF = calculateArea(172, 293, 276, 220);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        // offsetX is the area's centre minus 300, so a centre at 310 gives 10. offsetY is its top.
        lineInfo.setOffsetX(rectF.centerX() - 300);
        lineInfo.setOffsetY(rectF.top);
        lineInfo.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 1);
        materialTextLineInfos.add(materialTextLineInfo);
    }
}
