/*
 * Builds a green-background design with one image unit, trailing value 0, and one white text line,
 * trailing value 1. The text uses size 102, a sub-line width cap of 600, and a position taken from
 * a calculateArea rectangle.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 模板五十三
 */
public class MaterialTemplate53 extends MaterialTemplate {
    public MaterialTemplate53() {
        //背景颜色
        bgColor = "#98B463";

        //图片
        ImgDrawUnit imgDrawUnit_1 = new ImgDrawUnit("shape_1.png", 59f, 259,
                55, 81, 0);
        imgDrawUnits.add(imgDrawUnit_1);

        //文字
        LineInfo lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(102);
        lineInfo.setTextColor("#FFFFFF");
        lineInfo.setBold(false);
        lineInfo.setFontName("站酷小微LOGO体");
        lineInfo.setStr("完美笔记");
        lineInfo.setSubLineMaxWidth(600);
        RectF rectF = calculateArea(130, 245, 410, 109);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        // offsetX is the area's centre minus 300, so a centre at 335 gives 35. offsetY is the
        // area's top.
        lineInfo.setOffsetX(rectF.centerX() - 300);
        lineInfo.setOffsetY(rectF.top);
        lineInfo.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 1);
        materialTextLineInfos.add(materialTextLineInfo);
    }
}
