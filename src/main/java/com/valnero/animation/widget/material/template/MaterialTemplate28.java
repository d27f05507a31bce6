/*
 * Builds a fixed layout on a white background: a circle outline with a black border, two PNG
 * images at set positions, and three text lines. The text lines are two large single characters
 * and one Latin word. Each text line is built as a LineInfo, placed from a box that calculateArea
 * computes, then wrapped in a MaterialTextLineInfo and added to the inherited text list. The
 * circle and the images go into their own inherited lists.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.Circle;

/**
 * 元素小竖排，圆圈环绕
 */
public class MaterialTemplate28 extends MaterialTemplate {
    public MaterialTemplate28() {
        super();
        this.bgColor = "#FFFFFF";

        //circle
        Circle circle = new Circle(46, 46,
                508, 508, "", 0);
        // Stroke width and border color are set after construction and before the circle joins the
        // shared shapes list.
        circle.setStrokeWidth(4);
        circle.setBorderColor("#000000");
        shapes.add(circle);

        //shape1
        ImgDrawUnit imgDrawUnit = new ImgDrawUnit("shape_1.png",
                14, 218,
                172, 99, 1);
        // Each unit's final argument takes a distinct number: the circle has 0, the two images
        // have 1 and 2, and the text lines continue with 3, 4 and 5.
        imgDrawUnits.add(imgDrawUnit);

        //shape2
        imgDrawUnit = new ImgDrawUnit("shape_2.png",
                352, 457,
                167, 77, 2);
        imgDrawUnits.add(imgDrawUnit);

        // These locals are reused by every text block, so each block must assign charWidth and
        // charHeight before it calls calculateArea, or it would use the previous block's box.
        MaterialTextLineInfo info = null;
        LineInfo lineInfo = null;
        float charWidth = 0;
        float charHeight = 0;
        RectF area = null;

        charWidth = 149;
        charHeight = 178;
        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(149);
        lineInfo.setTextColor("#000000");
        lineInfo.setBold(false);
        lineInfo.setFontName("江西拙楷");
        lineInfo.setStr("无");
        area = calculateArea(225.5f, 75, charWidth, charHeight);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        // The X offset is the area's horizontal center minus 300, while AlignY 0 pairs with the
        // raw top for Y. A center at 300 gives an offset of 0, and a center at 350 gives 50.
        lineInfo.setOffsetX(area.centerX() - 300);
        lineInfo.setOffsetY(area.top);
        lineInfo.setAnimationType(0);
        info = new MaterialTextLineInfo(lineInfo, null,
                3);
        materialTextLineInfos.add(info);


        charWidth = 190;
        charHeight = 228;
        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(190);
        lineInfo.setTextColor("#000000");
        lineInfo.setBold(false);
        lineInfo.setFontName("江西拙楷");
        lineInfo.setStr("极");
        area = calculateArea(136, 267, charWidth, charHeight);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(area.centerX() - 300);
        lineInfo.setOffsetY(area.top);
        lineInfo.setAnimationType(0);
        info = new MaterialTextLineInfo(lineInfo, null,
                4);
        materialTextLineInfos.add(info);


        charWidth = 162;
        charHeight = 51;
        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        // The two characters above use a text size equal to their charWidth. This line uses 36 in
        // a box 162 wide, because the box spans the whole word rather than one glyph.
        lineInfo.setTextSize(36);
        lineInfo.setTextColor("#000000");
        lineInfo.setBold(false);
        lineInfo.setFontName("思源黑体 中等");
        lineInfo.setStr("INFINITI");
        area = calculateArea(357, 275, charWidth, charHeight);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(area.centerX() - 300);
        lineInfo.setOffsetY(area.top);
        lineInfo.setAnimationType(0);
        info = new MaterialTextLineInfo(lineInfo, null,
                5);
        materialTextLineInfos.add(info);


    }



}
