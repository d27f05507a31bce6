/*
 * Builds a fixed 600 by 1067 poster layout entirely in the constructor by filling the three lists
 * inherited from MaterialTemplate: image units, vector shapes and text lines. Each element gets a
 * trailing integer. These integers climb across all three lists, from 0 for the full-size backdrop
 * image to 21 for the last text line, so one numbering ties together elements of different kinds.
 * Each text line is placed by passing a pixel box to calculateArea and turning the returned
 * rectangle into offsets on a LineInfo.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.Circle;
import com.valnero.animation.widget.material.shape.CornerRectangle;
import com.valnero.animation.widget.material.shape.Ring;

public class MaterialTemplate138 extends MaterialTemplate
{
    public MaterialTemplate138()
    {
        super();
        bgColor = "#F5D7D7";
        ImgDrawUnit img = null;
        // The width is set before any element is added, and half of this 600 matches the 300
        // subtracted from every centred text offset below.
        setWidth(600);
        setHeight(1067);
        img = new ImgDrawUnit("图层 10.png", 0, 0, 600, 1067, 0);
        imgDrawUnits.add(img);
        img = new ImgDrawUnit("椭圆 2 拷贝 2.png", 0, 122, 43, 102, 1);
        imgDrawUnits.add(img);
        img = new ImgDrawUnit("椭圆 2 拷贝 2-1.png", 0, 144, 43, 102, 2);
        imgDrawUnits.add(img);
        img = new ImgDrawUnit("矩形 5.png", 563, 286, 18, 55, 3);
        imgDrawUnits.add(img);
        img = new ImgDrawUnit("矩形 5 拷贝.png", 563, 349, 18, 116, 4);
        imgDrawUnits.add(img);
        // The ring spans x 54 to 547 and y 149 to 877 (54 + 493, 149 + 728), so its 29-wide yellow
        // border frames most of the canvas.
        Ring ring = new Ring(54, 149, 493, 728, 5);
        ring.setSolidColor("#FFFFFF");
        ring.setBorderColor("#FFC620");
        ring.setStrokeWidth(29);
        ring.setRadius(39, 39, 20, 20);
        shapes.add(ring);
        // This black rectangle ends at x 245 (107 + 138), exactly where the yellow one below
        // starts. Each rounds only two corners, with radius 25, which is half the 50 height, so
        // the pair forms one bar split into two colours.
        CornerRectangle rectangle = new CornerRectangle(107, 331, 138, 50, "#000000", "", 6);
        rectangle.setCorner(25, 25, 0, 0);
        shapes.add(rectangle);
        rectangle = new CornerRectangle(245, 331, 248, 50, "#FFC620", "", 7);
        rectangle.setCorner(0, 0, 25, 25);
        shapes.add(rectangle);
        img = new ImgDrawUnit("1.png", 0, 443, 486, 624, 8);
        imgDrawUnits.add(img);
        img = new ImgDrawUnit("矩形 2.png", 138, 413, 333, 3, 9);
        imgDrawUnits.add(img);
        img = new ImgDrawUnit("多边形 2 拷贝 6.png", 30, 825, 124, 77, 9);
        imgDrawUnits.add(img);
        // Each filled yellow circle is followed by an outline-only circle of the same size, which
        // is passed an empty fill colour and shifted slightly, here by 17 left and 15 down.
        Circle circle = new Circle(139, 437, 102, 102, "#FFC620", 10);
        shapes.add(circle);
        circle = new Circle(122, 452, 102, 102, "", 11);
        circle.setBorderColor("#000000");
        circle.setStrokeWidth(7);
        shapes.add(circle);
        circle = new Circle(484, 618, 86, 86, "#FFC620", 12);
        shapes.add(circle);
        circle = new Circle(495, 621, 86, 86, "", 13);
        circle.setBorderColor("#000000");
        circle.setStrokeWidth(6);
        shapes.add(circle);
        circle = new Circle(453, 478, 24, 24, "#000000", 14);
        shapes.add(circle);
        circle = new Circle(453, 513, 24, 24, "#000000", 15);
        shapes.add(circle);
        circle = new Circle(453, 547, 24, 24, "#000000", 16);
        shapes.add(circle);

        MaterialTextLineInfo materialTextLineInfo = null;
        LineInfo lineInfo = new LineInfo();
        RectF rect = null;
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(60);
        lineInfo.setTextColor("#000000");
        lineInfo.setStr("潮流女装上新");
        lineInfo.setWordMargin(0.1f);
        lineInfo.setFontName("苹方 中等");
        rect = calculateArea(108, 240, 385, 58);

        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        // For lines aligned with setAlignX(1), the horizontal offset is the area's centre minus
        // 300. Taking the numbers as left, top, width and height, the centre is 108 + 385 / 2 =
        // 300.5, giving an offset of 0.5.
        lineInfo.setOffsetX(rect.centerX() - 300);
        lineInfo.setOffsetY(rect.top);
        lineInfo.setAnimationType(0);
        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 17);
        materialTextLineInfos.add(materialTextLineInfo);

        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(27);
        lineInfo.setTextColor("#FFFFFF");
        lineInfo.setStr("夏季新品");
        lineInfo.setFontName("苹方 中等");
        // This area, x 117 to 238, lies inside the black half of the bar (107 to 245), and the
        // next area, x 257 to 483, lies inside the yellow half (245 to 493). So the white text
        // falls on black and the black text on yellow.
        rect = calculateArea(117, 340, 121, 26);

        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(rect.centerX() - 300);
        lineInfo.setOffsetY(rect.top);
        lineInfo.setAnimationType(0);
        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 18);
        materialTextLineInfos.add(materialTextLineInfo);

        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(27);
        lineInfo.setTextColor("#000000");
        lineInfo.setStr("两件九折/三件八折");
        lineInfo.setFontName("苹方 中等");
        rect = calculateArea(257, 340, 226, 26);

        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(rect.centerX() - 300);
        lineInfo.setOffsetY(rect.top);
        lineInfo.setAnimationType(0);
        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 19);
        materialTextLineInfos.add(materialTextLineInfo);

        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(23);
        lineInfo.setTextColor("#222122");
        lineInfo.setStr("新季潮不停");
        lineInfo.setFontName("苹方 中等");
        rect = calculateArea(235, 403, 131, 23);

        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(rect.centerX() - 300);
        lineInfo.setOffsetY(rect.top);
        lineInfo.setAnimationType(0);
        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 20);
        materialTextLineInfos.add(materialTextLineInfo);

        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(14);
        lineInfo.setTextColor("#262525");
        lineInfo.setStr("青春潮范\n简约百搭");
        // The string holds a line break and is turned 45 degrees. Its area, x 147 to 210 and y 468
        // to 534, falls inside the yellow circle at 139, 437 of diameter 102.
        lineInfo.setRotateDegree(45);
        lineInfo.setFontName("苹方 中等");
        rect = calculateArea(147, 468, 63, 66);

        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(rect.centerX() - 300);
        lineInfo.setOffsetY(rect.top);
        lineInfo.setAnimationType(0);
        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 21);
        materialTextLineInfos.add(materialTextLineInfo);
    }
}
