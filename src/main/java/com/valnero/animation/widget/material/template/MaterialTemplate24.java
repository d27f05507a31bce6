/*
 * Builds a white layout of two overlaid squares and three text lines. It writes to the inherited
 * bgColor, shapes and materialTextLineInfos directly instead of calling addDrawUnit. Each text
 * line gets a LineInfo built by hand: an id, text style and font, then a position taken from
 * calculateArea. The LineInfo is then wrapped in a MaterialTextLineInfo with an increasing last
 * argument of 2, 3 and 4.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate24 extends MaterialTemplate {
    public MaterialTemplate24() {
        super();
        bgColor="#FFFFFF";

        // Outline-only square: the fill colour is empty and the stroke is 2 wide.
        RoundRectangle drawUnit = new RoundRectangle(194, 89, 211, 211, 0, 0, "", "#FFDA9B", 0);
        drawUnit.setStrokeWidth(2);
        shapes.add(drawUnit);

        // filled square turned 45 degrees
        drawUnit = new RoundRectangle(194, 89, 211, 211, 0, 0, "#FFE198", "", 1);
        // This filled square uses the same position and size as the outline, so only the 45 degree
        // turn separates them.
        drawUnit.setRotateDegree(45);
        shapes.add(drawUnit);

        //飞
        LineInfo lineInfo = new LineInfo();
        // The id is "sid_" plus the next UID value, so each line made here gets its own id.
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(161);
        lineInfo.setTextColor("#FFFFFF");
        lineInfo.setBold(false);
        lineInfo.setStr("飞");

        lineInfo.setFontName("庞门正道粗黑体");
        //218.5,83,161,223
        RectF rectF = calculateArea(218.5f,83,161,223);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        // The horizontal offset is measured from x 300. For example, a box centred at 299 gives
        // -1, which places the text just left of that centre line.
        lineInfo.setOffsetX(rectF.centerX() - 300);
        // With alignY 0, the vertical offset is the top of the computed box rather than its
        // centre.
        lineInfo.setOffsetY(rectF.top);
        lineInfo.setAnimationType(0);

        MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 2);
        materialTextLineInfos.add(materialTextLineInfo);

        //我心飞扬
        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(91);
        lineInfo.setTextColor("#FFE198");
        lineInfo.setBold(false);
        lineInfo.setStr("我心飞扬");

        lineInfo.setFontName("优设标题黑");
        //92,379,416,118
        rectF = calculateArea(92,379,416,118);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        // The same centring as above. A box from 92 that is 416 wide has its centre at exactly 300
        // before calculateArea.
        lineInfo.setOffsetX(rectF.centerX() - 300);
        lineInfo.setOffsetY(rectF.top);
        lineInfo.setAnimationType(0);

        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null,3);
        materialTextLineInfos.add(materialTextLineInfo);

        //XINFEIYANG
        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(59);
        lineInfo.setTextColor("#FFE198");
        lineInfo.setBold(false);
        lineInfo.setStr("XINFEIYANG");

        lineInfo.setFontName("优设标题黑");
        //101.5,465,393,77
        rectF = calculateArea(101.5f,465,393,77);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(rectF.centerX() - 300);
        lineInfo.setOffsetY(rectF.top);
        lineInfo.setAnimationType(0);

        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null,4);
        materialTextLineInfos.add(materialTextLineInfo);
    }
}
