/*
 * Builds one fixed poster layout on a 600 by 1067 white canvas, entirely in the constructor. Six
 * images form the background and picture area. Text lines and rounded bars then alternate, and
 * every element takes the next number in one gap-free sequence from 0 to 22. All seven text lines
 * are left-aligned, with offsets taken from the left and top of a calculateArea box. The rounded
 * shapes get radii equal to half their height, so every end is fully rounded.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.CornerRectangle;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate143 extends MaterialTemplate{
    public MaterialTemplate143() {
        super();

        bgColor = "#FFFFFF";
        setWidth(600);
        setHeight(1067);
        // This image has the same 600 by 1067 size as the canvas set just above.
        ImgDrawUnit unit0 = new ImgDrawUnit("背景 拷贝.png", 0, 0, 600, 1067, 0);
        imgDrawUnits.add(unit0);

        ImgDrawUnit unit1 = new ImgDrawUnit("矩形 8.png", 132, 867, 468, 198, 1);
        imgDrawUnits.add(unit1);

        ImgDrawUnit unit2 = new ImgDrawUnit("椭圆 1.png", 132, 821, 468, 95, 2);
        imgDrawUnits.add(unit2);

        ImgDrawUnit unit3 = new ImgDrawUnit("矩形 1 拷贝.png", 351, 434, 231, 292, 3);
        imgDrawUnits.add(unit3);

        ImgDrawUnit unit4 = new ImgDrawUnit("图层 1.png", 296, 341, 304, 726, 4);
        imgDrawUnits.add(unit4);

        ImgDrawUnit unit5 = new ImgDrawUnit("矩形 1.png", 332, 413, 234, 294, 5);
        imgDrawUnits.add(unit5);

        LineInfo info0 = new LineInfo();
        info0.setId("sid_" + UID.next());
        info0.setTextSize(39);
        info0.setTextColor("#000000");
        info0.setStr("SALES");
        String fontName0 = "思源黑体 加粗";
        info0.setFontName(fontName0);

        RectF rectF0 = calculateArea(44, 87, 117, 30);

        info0.setAlignX(0);
        info0.setAlignY(0);
        // Every text line in this file uses alignX 0, with offsetX read from rect.left, so no
        // half-width subtraction is needed.
        info0.setOffsetX(rectF0.left);
        info0.setOffsetY(rectF0.top);
        info0.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo0 = new MaterialTextLineInfo(info0, null, 6);
        materialTextLineInfos.add(materialTextLineInfo0);

        LineInfo info1 = new LineInfo();
        info1.setId("sid_" + UID.next());
        info1.setTextSize(45);
        info1.setTextColor("#000000");
        info1.setStr("NEW SUMMER");
        String fontName1 = "思源黑体 加粗";
        info1.setFontName(fontName1);

        RectF rectF1 = calculateArea(48, 130, 301, 35);

        info1.setAlignX(0);
        info1.setAlignY(0);
        info1.setOffsetX(rectF1.left);
        info1.setOffsetY(rectF1.top);
        info1.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo1 = new MaterialTextLineInfo(info1, null, 7);
        materialTextLineInfos.add(materialTextLineInfo1);

        // After the four box numbers, RoundRectangle takes two radii. 6 is half of the 12 height.
        // The same half-height rule gives 1.5 for the 3-high bars below and 3 for the 6-high
        // shape4.
        RoundRectangle shape0 = new RoundRectangle(43, 217, 73, 12, 6, 6, "#FFFFFF", "", 8);
        shapes.add(shape0);

        // shape1 to shape3 are three 72 by 3 bars at y 213, 222 and 230, spaced 9 and then 8
        // apart. shape7 to shape9 at the end repeat the pattern at x 44, y 514, 523 and 532.
        RoundRectangle shape1 = new RoundRectangle(487, 213, 72, 3, 1.5f, 1.5f, "#FFFFFF", "", 9);
        shapes.add(shape1);

        RoundRectangle shape2 = new RoundRectangle(487, 222, 72, 3, 1.5f, 1.5f, "#FFFFFF", "", 10);
        shapes.add(shape2);

        RoundRectangle shape3 = new RoundRectangle(487, 230, 72, 3, 1.5f, 1.5f, "#FFFFFF", "", 11);
        shapes.add(shape3);

        LineInfo info2 = new LineInfo();
        info2.setId("sid_" + UID.next());
        info2.setTextSize(74);
        info2.setTextColor("#FFFFFF");
        info2.setStr("夏季新势力");
        String fontName2 = "思源黑体 加粗";
        info2.setFontName(fontName2);

        RectF rectF2 = calculateArea(34, 242, 353, 71);

        info2.setAlignX(0);
        info2.setAlignY(0);
        info2.setOffsetX(rectF2.left);
        info2.setOffsetY(rectF2.top);
        info2.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo2 = new MaterialTextLineInfo(info2, null, 12);
        materialTextLineInfos.add(materialTextLineInfo2);

        LineInfo info3 = new LineInfo();
        info3.setId("sid_" + UID.next());
        info3.setTextSize(21);
        info3.setTextColor("#000000");
        info3.setStr("# 春夏男装新品上市 #");
        String fontName3 = "思源黑体 加粗";
        info3.setFontName(fontName3);

        RectF rectF3 = calculateArea(44, 331, 247, 21);

        info3.setAlignX(0);
        info3.setAlignY(0);
        info3.setOffsetX(rectF3.left);
        info3.setOffsetY(rectF3.top);
        info3.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo3 = new MaterialTextLineInfo(info3, null, 13);
        materialTextLineInfos.add(materialTextLineInfo3);

        // This bar ends at x 291 (258 + 33), the same right edge as the text box just above, which
        // is 44 + 247.
        RoundRectangle shape4 = new RoundRectangle(258, 336, 33, 6, 3, 3, "#000000", "", 14);
        shapes.add(shape4);

        // shape5 spans x 39 to 191 and shape6 spans x 159 to 288, so they overlap by 32. 15 is
        // half of the 30 height. shape5 rounds only its first two corners, while shape6 rounds all
        // four and is numbered after shape5.
        CornerRectangle shape5 = new CornerRectangle(39, 357, 152, 30, "#DC3149", "", 15);
        shape5.setCorner(15, 15, 0, 0);
        shapes.add(shape5);

        CornerRectangle shape6 = new CornerRectangle(159, 357, 129, 30, "#000000", "", 16);
        shape6.setCorner(15, 15, 15, 15);
        shapes.add(shape6);

        LineInfo info4 = new LineInfo();
        info4.setId("sid_" + UID.next());
        info4.setTextSize(20);
        info4.setTextColor("#FFFFFF");
        info4.setStr("新品发布");
        String fontName4 = "思源黑体 加粗";
        info4.setFontName(fontName4);

        // Both labels are 86 by 20 boxes at y 363, inside the bars' band from 357 to 387. This one
        // starts at x 64, over shape5, and the next starts at x 188, over shape6.
        RectF rectF4 = calculateArea(64, 363, 86, 20);

        info4.setAlignX(0);
        info4.setAlignY(0);
        info4.setOffsetX(rectF4.left);
        info4.setOffsetY(rectF4.top);
        info4.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo4 = new MaterialTextLineInfo(info4, null, 17);
        materialTextLineInfos.add(materialTextLineInfo4);

        LineInfo info5 = new LineInfo();
        info5.setId("sid_" + UID.next());
        info5.setTextSize(20);
        info5.setTextColor("#FFFFFF");
        info5.setStr("每周特惠");
        String fontName5 = "思源黑体 加粗";
        info5.setFontName(fontName5);

        RectF rectF5 = calculateArea(188, 363, 86, 20);

        info5.setAlignX(0);
        info5.setAlignY(0);
        info5.setOffsetX(rectF5.left);
        info5.setOffsetY(rectF5.top);
        info5.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo5 = new MaterialTextLineInfo(info5, null, 18);
        materialTextLineInfos.add(materialTextLineInfo5);

        LineInfo info6 = new LineInfo();
        info6.setId("sid_" + UID.next());
        info6.setTextSize(14);
        info6.setTextColor("#000000");
        // The two \n breaks split the string into three lines inside a 51-high box. No other text
        // line in these templates calls setLineMargin.
        info6.setStr("THE\nSHOPPING\nDAY");
        info6.setLineMargin(0.05f);
        String fontName6 = "思源黑体 加粗";
        info6.setFontName(fontName6);

        RectF rectF6 = calculateArea(44, 423, 83, 51);

        info6.setAlignX(0);
        info6.setAlignY(0);
        info6.setOffsetX(rectF6.left);
        info6.setOffsetY(rectF6.top);
        info6.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo6 = new MaterialTextLineInfo(info6, null, 19);
        materialTextLineInfos.add(materialTextLineInfo6);

        // Numbers 20 to 22 end the sequence, so a new element would take 23.
        RoundRectangle shape7 = new RoundRectangle(44, 514, 72, 3, 1.5f, 1.5f, "#FFFFFF", "", 20);
        shapes.add(shape7);

        RoundRectangle shape8 = new RoundRectangle(44, 523, 72, 3, 1.5f, 1.5f, "#FFFFFF", "", 21);
        shapes.add(shape8);

        RoundRectangle shape9 = new RoundRectangle(44, 532, 72, 3, 1.5f, 1.5f, "#FFFFFF", "", 22);
        shapes.add(shape9);
    }
}
