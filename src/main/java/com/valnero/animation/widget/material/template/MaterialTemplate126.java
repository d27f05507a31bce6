/*
 * Builds a 600 by 1067 layout with a black background color: a full-canvas bg.png, an image in the
 * top-right corner, and an 80 by 80 image, followed by seven text lines. The images take indices 0
 * to 2 and the text lines continue with 3 to 9, so the numbering forms one sequence across both
 * lists. Every text line uses alignX 1, takes its horizontal offset from the center of its
 * calculateArea rectangle minus 300, and takes its vertical offset from the rectangle's top.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate126 extends MaterialTemplate {
    public MaterialTemplate126() {
        bgColor = "#000000";
        float scale = 1f;
        setWidth(600 * scale);
        setHeight(1067 * scale);
        // bg.png is given the full canvas size and index 0, the lowest index in this layout.
        ImgDrawUnit unit = new ImgDrawUnit("bg.png",0 * scale,0 * scale,600 * scale,1067 * scale,0);
        imgDrawUnits.add(unit);

        // x 323 plus a width of 277 equals 600, so this image sits flush with the right edge at
        // the top of the canvas.
        ImgDrawUnit unit2 = new ImgDrawUnit("1.png",323 * scale,0 * scale,277 * scale,283 * scale,1);
        imgDrawUnits.add(unit2);

        // This 80 by 80 image at x 16, y 62 sits directly under the LOGO line, whose area is also
        // 80 wide at x 16 and ends at y 49 (18 plus 31).
        ImgDrawUnit unit3 = new ImgDrawUnit("erweima.png",16 * scale,62 * scale,80 * scale,80 * scale,2);
        imgDrawUnits.add(unit3);



        LineInfo i1 = new LineInfo();
        i1.setId("sid_" + UID.next());
        i1.setTextSize((int)( 31 * scale));            //字号
        i1.setTextColor("#000000");     //字颜色
        i1.setStr("LOGO");
        i1.setFontName("站酷文艺体");
        RectF rect = calculateArea(16 , 18,80,31);
        i1.setAlignX(1);
        i1.setAlignY(0);
        // For an area from x 16 with width 80, the center is 56 and the offset is 56 - 300 = -244,
        // which places the line left of the canvas midline.
        i1.setOffsetX(rect.centerX() - 300);
        i1.setOffsetY(rect.top);
        i1.setAnimationType(0);
        MaterialTextLineInfo mi1 = new MaterialTextLineInfo(i1,null,3);
        materialTextLineInfos.add(mi1);


        LineInfo i2 = new LineInfo();
        i2.setId("sid_" + UID.next());
        i2.setTextSize((int)( 127 * scale));            //字号
        i2.setTextColor("#000000");     //字颜色
        i2.setStr("山水之居");
        i2.setFontName("今昔豪龙");
        RectF rect2 = calculateArea(38 , 203,525,128);
        i2.setAlignX(1);
        i2.setAlignY(0);
        i2.setOffsetX(rect2.centerX() - 300);
        i2.setOffsetY(rect2.top);
        i2.setAnimationType(0);
        MaterialTextLineInfo mi2 = new MaterialTextLineInfo(i2,null,4);
        materialTextLineInfos.add(mi2);

        LineInfo i4 = new LineInfo();
        i4.setId("sid_" + UID.next());
        i4.setTextSize((int)( 50 * scale));            //字号
        i4.setTextColor("#000000");     //字颜色
        i4.setStr("江苏·苏州");
        i4.setFontName("苹方 常规");
        // An area starting at 187 and 226 wide is centered at 187 + 113 = 300, so its offset comes
        // out 0; the company line below reuses the same x and width.
        RectF rect4 = calculateArea(187 , 341,226,70);
        i4.setAlignX(1);
        i4.setAlignY(0);
        i4.setOffsetX(rect4.centerX() - 300);
        i4.setOffsetY(rect4.top);
        i4.setAnimationType(0);
        MaterialTextLineInfo mi4 = new MaterialTextLineInfo(i4,null,5);
        materialTextLineInfos.add(mi4);


        LineInfo i6 = new LineInfo();
        i6.setId("sid_" + UID.next());
        i6.setTextSize((int)( 38 * scale));            //字号
        i6.setTextColor("#000000");     //字颜色
        i6.setStr("「480平米大居所，地道中式庭院」");
        i6.setFontName("站酷文艺体");
        // This area spans the full width, x 0 to 600, so its center is 300 and the horizontal
        // offset is 0.
        RectF rect6 = calculateArea(0 , 508,600,38);
        i6.setAlignX(1);
        i6.setAlignY(0);
        i6.setOffsetX(rect6.centerX() - 300);
        i6.setOffsetY(rect6.top);
        i6.setAnimationType(0);
        MaterialTextLineInfo mi6 = new MaterialTextLineInfo(i6,null,6);
        materialTextLineInfos.add(mi6);

        LineInfo i8 = new LineInfo();
        i8.setId("sid_" + UID.next());
        i8.setTextSize((int)( 28 * scale));            //字号
        i8.setTextColor("#323232");     //字颜色
        // The embedded newline splits the text into two rows, and the area's height of 60 is about
        // two rows of size 28.
        i8.setStr("DO NOT LET YOUR TASTE, GOOD ENOUGH FOR\nYOUR HOUSE");
        i8.setFontName("杨任东竹石体");
        RectF rect8 = calculateArea(15 , 569,571,60);
        i8.setAlignX(1);
        i8.setAlignY(0);
        i8.setOffsetX(rect8.centerX() - 300);
        i8.setOffsetY(rect8.top);
        i8.setAnimationType(0);
        MaterialTextLineInfo mi8 = new MaterialTextLineInfo(i8,null,7);
        materialTextLineInfos.add(mi8);

        LineInfo i10 = new LineInfo();
        i10.setId("sid_" + UID.next());
        i10.setTextSize((int)( 44 * scale));            //字号
        i10.setTextColor("#000000");     //字颜色
        i10.setStr("首付180万起");
        i10.setFontName("龚帆免费体");
        RectF rect10 = calculateArea(163 , 670,273,51);
        i10.setAlignX(1);
        i10.setAlignY(0);
        i10.setOffsetX(rect10.centerX() - 300);
        i10.setOffsetY(rect10.top);
        i10.setAnimationType(0);
        MaterialTextLineInfo mi10 = new MaterialTextLineInfo(i10,null,8);
        materialTextLineInfos.add(mi10);

        LineInfo i12 = new LineInfo();
        i12.setId("sid_" + UID.next());
        i12.setTextSize((int)( 38 * scale));            //字号
        i12.setTextColor("#000000");     //字颜色
        i12.setStr("某某地产集团");
        i12.setFontName("站酷文艺体");
        // Placed near the bottom, at y 965 of the 1067 height.
        RectF rect12 = calculateArea(187 , 965,226,38);
        i12.setAlignX(1);
        i12.setAlignY(0);
        i12.setOffsetX(rect12.centerX() - 300);
        i12.setOffsetY(rect12.top);
        i12.setAnimationType(0);
        MaterialTextLineInfo mi12 = new MaterialTextLineInfo(i12,null,9);
        materialTextLineInfos.add(mi12);

    }
}
