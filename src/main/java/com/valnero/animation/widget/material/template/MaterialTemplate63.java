/*
 * Builds one fixed poster layout in the constructor by filling lists inherited from
 * MaterialTemplate. It sets a white background and a 600 by 1067 size. Four images go into
 * imgDrawUnits, two lines and a rounded rectangle go into shapes, and eleven text lines go into
 * materialTextLineInfos. Each element ends with an integer argument, and across the file these run
 * from 0 to 17 with no value repeated. Each text line's position comes from calculateArea and is
 * then turned into offsets according to its horizontal alignment, so the alignment value and the
 * offset formula must change together.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.Line;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate63 extends MaterialTemplate{
    public MaterialTemplate63() {
        bgColor = "#FFFFFF";
        // Every centre-aligned text line below subtracts 300 from its area's centre, and 300 is
        // half of this width, so the two stay in step only if both are changed together.
        setWidth(600);
        setHeight(1067);

        // The four numbers after the file name are 0, 0, 600, 1067, which match the canvas size
        // set above; the other images follow the same argument pattern.
        ImgDrawUnit imgDrawUnit_0 = new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0);
        imgDrawUnits.add(imgDrawUnit_0);

        ImgDrawUnit imgDrawUnit1 = new ImgDrawUnit("shape_1.png", 33, 58, 533, 975, 1);
        imgDrawUnits.add(imgDrawUnit1);

        ImgDrawUnit imgDrawUnit2 = new ImgDrawUnit("shape_2.png", 121, 796, 385, 54, 2);
        imgDrawUnits.add(imgDrawUnit2);

        ImgDrawUnit imgDrawUnit3 = new ImgDrawUnit("img_0.png", 50, 152, 498, 547, 3);
        // The image with the highest image index, 3, is added last; the running index then
        // continues into the shapes at 4.
        imgDrawUnits.add(imgDrawUnit3);

        //形状处理
        float[] line_1_pos = calculateLine(19, 438, 1, 303);
        Line line_1 = new Line(line_1_pos[0], line_1_pos[1], line_1_pos[2], line_1_pos[3], "#334C4D", 1, 4);
        shapes.add(line_1);

        float[] line_2_pos = calculateLine(47, 398, 0, 382);
        // Built the same way as line_1, with different calculateLine inputs, 2 instead of 1 as the
        // integer after the colour, and index 5.
        Line line_2 = new Line(line_2_pos[0], line_2_pos[1], line_2_pos[2], line_2_pos[3], "#334C4D", 2, 5);
        shapes.add(line_2);

        RoundRectangle roundRectangle_1 = new RoundRectangle(146, 824, 335, 42, 0, 0, "#FFA200", "", 6);
        shapes.add(roundRectangle_1);

        //文字处理
        LineInfo textLine7 = new LineInfo();
        // Each text line builds its id from the "sid_" prefix plus one call to UID.next(), so
        // every construction of this template calls UID once per text line.
        textLine7.setId("sid_" + UID.next());
        textLine7.setTextSize(42);
        textLine7.setTextColor("#334C4D");
        textLine7.setBold(true);
        textLine7.setStr("LOGO");
        textLine7.setFontName("思源黑体 粗体");
        RectF textLine7_rect = calculateArea(255, 37, 117, 42);
        // Centre alignment (alignX 1) pairs with an X offset measured from the canvas middle: the
        // area's centerX minus 300. For example, a returned rect centred at x 313.5 gives an
        // offset of 13.5, and one centred at exactly 300 gives 0.
        textLine7.setAlignX(1);
        textLine7.setAlignY(0);
        textLine7.setOffsetX(textLine7_rect.centerX() - 300);
        // Every line here uses alignY 0 and takes its Y offset straight from the area's top edge.
        textLine7.setOffsetY(textLine7_rect.top);
        textLine7.setAnimationType(0);
        // The second argument is null for every text line in this file, and the third continues
        // the running index from 7.
        MaterialTextLineInfo material_textLine7 = new MaterialTextLineInfo(textLine7, null, 7);
        materialTextLineInfos.add(material_textLine7);

        LineInfo textLine8 = new LineInfo();
        textLine8.setId("sid_" + UID.next());
        textLine8.setTextSize(29);
        textLine8.setTextColor("#5B5437");
        textLine8.setBold(false);
        textLine8.setStr("秋/季/新/品/上/市");
        textLine8.setVertical(true);
        textLine8.setFontName("思源黑体 中等");
        RectF textLine8_rect = calculateArea(552, 127, 27, 321);
        textLine8.setAlignX(1);
        textLine8.setAlignY(0);
        textLine8.setOffsetX(textLine8_rect.centerX() - 300);
        textLine8.setOffsetY(textLine8_rect.top);
        textLine8.setAnimationType(0);
        MaterialTextLineInfo material_textLine8 = new MaterialTextLineInfo(textLine8, null, 8);
        materialTextLineInfos.add(material_textLine8);

        LineInfo textLine9 = new LineInfo();
        textLine9.setId("sid_" + UID.next());
        textLine9.setTextSize(33);
        textLine9.setTextColor("#334C4D");
        textLine9.setBold(false);
        textLine9.setStr("新品特惠");
        textLine9.setWordMargin(0.1f);
        textLine9.setFontName("思源黑体 粗体");
        RectF textLine9_rect = calculateArea(231, 773, 163, 33);
        textLine9.setAlignX(1);
        textLine9.setAlignY(0);
        textLine9.setOffsetX(textLine9_rect.centerX() - 300);
        textLine9.setOffsetY(textLine9_rect.top);
        textLine9.setAnimationType(0);
        MaterialTextLineInfo material_textLine9 = new MaterialTextLineInfo(textLine9, null, 9);
        materialTextLineInfos.add(material_textLine9);

        LineInfo textLine10 = new LineInfo();
        textLine10.setId("sid_" + UID.next());
        textLine10.setTextSize(22);
        textLine10.setTextColor("#334C4D");
        textLine10.setBold(false);
        textLine10.setStr("抢鲜尝试新款美衣");
        textLine10.setWordMargin(0.2f);
        textLine10.setFontName("思源黑体 中等");
        RectF textLine10_rect = calculateArea(156, 835, 325, 22);
        // This is the only left-aligned line in the file: alignX 0 uses the area's left edge
        // directly as the X offset, with no 300 subtracted.
        textLine10.setAlignX(0);
        textLine10.setAlignY(0);
        textLine10.setOffsetX(textLine10_rect.left);
        textLine10.setOffsetY(textLine10_rect.top);
        textLine10.setAnimationType(0);
        MaterialTextLineInfo material_textLine10 = new MaterialTextLineInfo(textLine10, null, 10);
        materialTextLineInfos.add(material_textLine10);

        LineInfo textLine11 = new LineInfo();
        textLine11.setId("sid_" + UID.next());
        textLine11.setTextSize(31);
        textLine11.setTextColor("#334C4D");
        textLine11.setBold(false);
        textLine11.setStr("满500减200");
        textLine11.setFontName("庞门正道标题黑");
        RectF textLine11_rect = calculateArea(91, 878, 203, 31);
        textLine11.setAlignX(1);
        textLine11.setAlignY(0);
        textLine11.setOffsetX(textLine11_rect.centerX() - 300);
        textLine11.setOffsetY(textLine11_rect.top);
        textLine11.setAnimationType(0);
        MaterialTextLineInfo material_textLine11 = new MaterialTextLineInfo(textLine11, null, 11);
        materialTextLineInfos.add(material_textLine11);

        LineInfo textLine12 = new LineInfo();
        textLine12.setId("sid_" + UID.next());
        textLine12.setTextSize(31);
        textLine12.setTextColor("#334C4D");
        textLine12.setBold(false);
        textLine12.setStr("满300减100");
        textLine12.setFontName("庞门正道标题黑");
        RectF textLine12_rect = calculateArea(333, 878, 190, 31);
        textLine12.setAlignX(1);
        textLine12.setAlignY(0);
        textLine12.setOffsetX(textLine12_rect.centerX() - 300);
        textLine12.setOffsetY(textLine12_rect.top);
        textLine12.setAnimationType(0);
        MaterialTextLineInfo material_textLine12 = new MaterialTextLineInfo(textLine12, null, 12);
        materialTextLineInfos.add(material_textLine12);

        LineInfo textLine13 = new LineInfo();
        textLine13.setId("sid_" + UID.next());
        textLine13.setTextSize(31);
        textLine13.setTextColor("#334C4D");
        textLine13.setBold(false);
        textLine13.setStr("活动日期:2021年06月17日");
        textLine13.setFontName("庞门正道标题黑");
        // The date line reuses the size, colour and font of the two lines above it, one row
        // further down.
        RectF textLine13_rect = calculateArea(123, 925, 378, 31);
        textLine13.setAlignX(1);
        textLine13.setAlignY(0);
        textLine13.setOffsetX(textLine13_rect.centerX() - 300);
        textLine13.setOffsetY(textLine13_rect.top);
        textLine13.setAnimationType(0);
        MaterialTextLineInfo material_textLine13 = new MaterialTextLineInfo(textLine13, null, 13);
        materialTextLineInfos.add(material_textLine13);

        LineInfo textLine14 = new LineInfo();
        textLine14.setId("sid_" + UID.next());
        textLine14.setTextSize(19);
        textLine14.setTextColor("#B4AA7C");
        textLine14.setBold(false);
        textLine14.setStr("AUTMM NEW ARRLVAL");
        textLine14.setVertical(true);
        textLine14.setFontName("思源黑体 中等");
        // The area for this vertical line has height argument 303, the same value used for line_1.
        RectF textLine14_rect = calculateArea(25, 435, 19, 303);
        textLine14.setAlignX(1);
        textLine14.setAlignY(0);
        textLine14.setOffsetX(textLine14_rect.centerX() - 300);
        textLine14.setOffsetY(textLine14_rect.top);
        textLine14.setAnimationType(0);
        MaterialTextLineInfo material_textLine14 = new MaterialTextLineInfo(textLine14, null, 14);
        materialTextLineInfos.add(material_textLine14);

        LineInfo textLine15 = new LineInfo();
        textLine15.setId("sid_" + UID.next());
        textLine15.setTextSize(93);
        textLine15.setTextColor("#334C4D");
        textLine15.setBold(false);
        textLine15.setStr("上");
        textLine15.setVertical(true);
        textLine15.setFontName("江城律动黑");
        RectF textLine15_rect = calculateArea(266, 248, 93, 111);
        textLine15.setAlignX(1);
        textLine15.setAlignY(0);
        textLine15.setOffsetX(textLine15_rect.centerX() - 300);
        textLine15.setOffsetY(textLine15_rect.top);
        textLine15.setAnimationType(0);
        MaterialTextLineInfo material_textLine15 = new MaterialTextLineInfo(textLine15, null, 15);
        materialTextLineInfos.add(material_textLine15);

        LineInfo textLine16 = new LineInfo();
        textLine16.setId("sid_" + UID.next());
        textLine16.setTextSize(93);
        textLine16.setTextColor("#FFA200");
        textLine16.setBold(false);
        textLine16.setStr("新");
        textLine16.setVertical(true);
        textLine16.setFontName("江城律动黑");
        RectF textLine16_rect = calculateArea(268, 375, 93, 111);
        textLine16.setAlignX(1);
        textLine16.setAlignY(0);
        textLine16.setOffsetX(textLine16_rect.centerX() - 300);
        textLine16.setOffsetY(textLine16_rect.top);
        textLine16.setAnimationType(0);
        MaterialTextLineInfo material_textLine16 = new MaterialTextLineInfo(textLine16, null, 16);
        materialTextLineInfos.add(material_textLine16);

        LineInfo textLine17 = new LineInfo();
        textLine17.setId("sid_" + UID.next());
        textLine17.setTextSize(93);
        textLine17.setTextColor("#334C4D");
        textLine17.setBold(false);
        textLine17.setStr("衣");
        textLine17.setVertical(true);
        textLine17.setFontName("江城律动黑");
        RectF textLine17_rect = calculateArea(266, 498, 93, 111);
        textLine17.setAlignX(1);
        textLine17.setAlignY(0);
        textLine17.setOffsetX(textLine17_rect.centerX() - 300);
        textLine17.setOffsetY(textLine17_rect.top);
        textLine17.setAnimationType(0);
        // Index 17 is the last value in the file's running sequence.
        MaterialTextLineInfo material_textLine17 = new MaterialTextLineInfo(textLine17, null, 17);
        materialTextLineInfos.add(material_textLine17);

    }
}
