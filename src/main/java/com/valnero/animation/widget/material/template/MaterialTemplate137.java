/*
 * Builds one fixed 600 by 1067 poster layout with a solid background colour, filling the inherited
 * image, shape and text lists in a single constructor pass. Images and shapes get a position, a
 * size and a final number. Those numbers run 0 to 13 in one sequence across images, shapes and
 * text wrappers. Each of the six text lines is styled, given a box by calculateArea, offset from
 * that box's centre x less 300 and its top, then wrapped and added.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.Circle;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate137 extends MaterialTemplate {
    public MaterialTemplate137() {
        bgColor = "#F5D7D7";
        setWidth(600);
        setHeight(1067);
        ImgDrawUnit yunmu = new ImgDrawUnit("形状 3.png", 0, 3, 600, 928, 0);
        imgDrawUnits.add(yunmu);
        ImgDrawUnit decoration = new ImgDrawUnit("51miz-E787565-DA2D023D 拷贝 2.png", 449, 58, 151, 242, 1);
        imgDrawUnits.add(decoration);

        // The same image file is placed twice at the same 33 by 24 size; only position and number
        // differ between the two.
        ImgDrawUnit topMark = new ImgDrawUnit("_1.png", 48, 338, 33, 24, 2);
        imgDrawUnits.add(topMark);
        ImgDrawUnit bottomMark = new ImgDrawUnit("_1.png", 66, 773, 33, 24, 3);
        imgDrawUnits.add(bottomMark);
        // The large circle is numbered 4, directly before the person image's 5.
        Circle backCircle = new Circle(25, 218, 546, 546, "#FFE08E", 4);
        shapes.add(backCircle);

        ImgDrawUnit cardimageUnite = new ImgDrawUnit("person.png", 78, 163, 433, 600, 5);
        imgDrawUnits.add(cardimageUnite);

        // This rectangle leaves the first colour empty and gives white in the second slot, while
        // the filled rectangles in the other template put their colour first. A stroke width of 10
        // is set afterwards.
        RoundRectangle top_left = new RoundRectangle(35, 172, 40, 40, 0, 0, "", "#FFFFFF", 6);
        top_left.setStrokeWidth(10f);
        shapes.add(top_left);
        // The Circle constructor takes only one colour string, given empty here, so the white
        // border colour and the stroke width are set by the calls that follow.
        Circle bottom_right = new Circle(318, 849, 48, 48, "", 7);
        bottom_right.setBorderColor("#FFFFFF");
        bottom_right.setStrokeWidth(10f);
        shapes.add(bottom_right);

        LineInfo line0 = new LineInfo();
        line0.setId("sid_" + UID.next());
        line0.setTextSize(47);
        line0.setTextColor("#FFFFFF");
        line0.setStr("上新啦");
        line0.setFontName("庞门正道标题黑");
        // As in every line here, only this box's centre x less 300, half the 600 width, and its
        // top reach the line.
        RectF rect0 = calculateArea(87, 174, 139, 35);
        line0.setAlignX(1);
        line0.setAlignY(0);
        line0.setOffsetX(rect0.centerX() - 300);
        line0.setOffsetY(rect0.top);
        line0.setAnimationType(0);
        MaterialTextLineInfo mtl0 = new MaterialTextLineInfo(line0, null, 8);
        materialTextLineInfos.add(mtl0);

        LineInfo line1 = new LineInfo();
        line1.setId("sid_" + UID.next());
        line1.setTextSize(60);
        line1.setTextColor("#FFFFFF");
        line1.setStr("CHILDREN'S DAY");
        line1.setFontName("庞门正道标题黑");
        // This box is 561 wide starting at x 13, so it spans nearly all of the 600 width.
        RectF rect1 = calculateArea(13, 590, 561, 76);
        line1.setAlignX(1);
        line1.setAlignY(0);
        line1.setOffsetX(rect1.centerX() - 300);
        line1.setOffsetY(rect1.top);
        line1.setAnimationType(0);
        MaterialTextLineInfo mtl1 = new MaterialTextLineInfo(line1, null, 9);
        materialTextLineInfos.add(mtl1);

        LineInfo line2 = new LineInfo();
        line2.setId("sid_" + UID.next());
        line2.setTextSize(85);
        line2.setTextColor("#FFFFFF");
        line2.setStr("06-18");
        line2.setFontName("庞门正道标题黑");
        RectF rect2 = calculateArea(171, 664, 235, 58);
        line2.setAlignX(1);
        line2.setAlignY(0);
        line2.setOffsetX(rect2.centerX() - 300);
        line2.setOffsetY(rect2.top);
        line2.setAnimationType(0);
        MaterialTextLineInfo mtl2 = new MaterialTextLineInfo(line2, null, 10);
        materialTextLineInfos.add(mtl2);

        LineInfo line3 = new LineInfo();
        line3.setId("sid_" + UID.next());
        line3.setTextSize(34);
        line3.setTextColor("#FFFFFF");
        line3.setStr("欢度618童装");
        line3.setFontName("庞门正道标题黑");
        RectF rect3 = calculateArea(193, 742, 193, 25);
        line3.setAlignX(1);
        line3.setAlignY(0);
        line3.setOffsetX(rect3.centerX() - 300);
        line3.setOffsetY(rect3.top);
        line3.setAnimationType(0);
        MaterialTextLineInfo mtl3 = new MaterialTextLineInfo(line3, null, 11);
        materialTextLineInfos.add(mtl3);

        LineInfo line4 = new LineInfo();
        line4.setId("sid_" + UID.next());
        line4.setTextSize(20);
        line4.setTextColor("#FFFFFF");
        line4.setStr("心怀童真 快乐永不散场");
        line4.setFontName("庞门正道标题黑");
        RectF rect4 = calculateArea(183, 783, 222, 15);
        line4.setAlignX(1);
        line4.setAlignY(0);
        line4.setOffsetX(rect4.centerX() - 300);
        line4.setOffsetY(rect4.top);
        line4.setAnimationType(0);
        MaterialTextLineInfo mtl4 = new MaterialTextLineInfo(line4, null, 12);
        materialTextLineInfos.add(mtl4);

        LineInfo line5 = new LineInfo();
        line5.setId("sid_" + UID.next());
        line5.setTextSize(18);
        line5.setTextColor("#FFFFFF");
        // The dates are fixed inside this string, so a different period means editing the text
        // itself.
        line5.setStr("活动时间：5月31日-6月18日");
        line5.setFontName("庞门正道标题黑");
        RectF rect5 = calculateArea(179, 810, 220, 13);
        line5.setAlignX(1);
        line5.setAlignY(0);
        line5.setOffsetX(rect5.centerX() - 300);
        line5.setOffsetY(rect5.top);
        line5.setAnimationType(0);
        MaterialTextLineInfo mtl5 = new MaterialTextLineInfo(line5, null, 13);
        materialTextLineInfos.add(mtl5);

    }
}
