/*
 * Builds an orange-background layout with a red circle, a rectangle with a thick white border, and
 * one two-row white text block placed inside the frame. The shapes go into the shapes list and the
 * text into the text list. The units are numbered 0 for the circle, 1 for the frame and 2 for the
 * text.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.shape.Circle;
import com.valnero.animation.widget.material.shape.RoundRectangle;

/**
 * 圆+文字边框+双行文字醒目
 */
public class MaterialTemplate30 extends MaterialTemplate {
    public MaterialTemplate30() {
        super();
        this.bgColor= "#FF8D00";

        //circle
        Circle circle = new Circle(68, 335, 198, 198, "#FF0000",0);
        shapes.add(circle);

        //outer frame
        RoundRectangle rect = new RoundRectangle(145, 78, 309, 410, 0, 0, "", "#FFFFFF",1);
        rect.setStrokeWidth(16);
        shapes.add(rect);

        MaterialTextLineInfo info = null;
        LineInfo lineInfo = null;

        float charWidth = 0;
        float charHeight = 0;
        RectF area = null;
        charWidth = 219;
        charHeight = 314;
        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(121);
        lineInfo.setTextColor("#FFFFFF");
        lineInfo.setBold(false);
        lineInfo.setFontName("优设标题黑");
        // The newline makes two rows, and the 314-high box holds both rows at text size 121.
        lineInfo.setStr("YO\nON");

        area = calculateArea(190.5f, 134, charWidth, charHeight);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        // The same rule applies here: the box's center x minus 300 becomes the X offset.
        lineInfo.setOffsetX(area.centerX() - 300);
        lineInfo.setOffsetY(area.top);
        lineInfo.setAnimationType(0);

        info = new MaterialTextLineInfo(lineInfo, null,
                2);
        materialTextLineInfos.add(info);


    }


}
