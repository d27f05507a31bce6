/*
 * Builds a white-background design with one circle shape, trailing value 0, and one white text
 * line, trailing value 1.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.shape.Circle;

/**
 * 模板五十一
 */
public class MaterialTemplate51 extends MaterialTemplate {
    public MaterialTemplate51() {
        //背景颜色
        bgColor = "#FFFFFF";

        //图形
        Circle circle = new Circle(103, 103,
                394, 394, "", 0);
        // The constructor receives an empty colour string. The colours come afterwards as a
        // three-entry array with the value 1, and the shape is then given a rotation of -30.
        circle.setSolidColor(new String[]{"#A5E1FF", "#1F8FED", "#0080FF"}, 1);
        circle.setRotateDegree(-30);
        shapes.add(circle);

        //文字
        LineInfo lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(108);
        lineInfo.setTextColor("#FFFFFF");
        lineInfo.setBold(false);
        lineInfo.setFontName("庞门正道标题黑");
        lineInfo.setStr("S-TEAM");
        RectF rectF = calculateArea(98, 258, 404, 108);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        // offsetX is the area's centre minus 300, and offsetY is its top.
        lineInfo.setOffsetX(rectF.centerX() - 300);
        lineInfo.setOffsetY(rectF.top);
        lineInfo.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 1);
        materialTextLineInfos.add(materialTextLineInfo);
    }
}
