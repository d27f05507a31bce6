/*
 * Builds a fixed 600 by 1067 poster in the constructor. It appends three image units to
 * imgDrawUnits, then eight text lines to materialTextLineInfos. Each text line is filled the same
 * way: a fresh id, size, colour, string and font, a box through calculateArea, a horizontal offset
 * measured from the 300 midline, and the box's top as the vertical offset. Four of the lines are
 * single characters set at very large sizes in staggered square boxes. The trailing integers run 0
 * to 10 in the order of adding.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate102 extends MaterialTemplate {

    public MaterialTemplate102() {
        super();
        bgColor="#FFFFFF";
        setWidth(600);
        // The width of 600 is the value that the 300 subtracted in every setOffsetX call below
        // halves.
        setHeight(1067);

        //背景图
        ImgDrawUnit bgImgUnit = new ImgDrawUnit("bg.png", 0, 0, 600, 1067,
                0);
        // The background's box of 0, 0, 600, 1067 covers the canvas exactly and is numbered 0.
        imgDrawUnits.add(bgImgUnit);
        ImgDrawUnit coverImgUnit2 = new ImgDrawUnit("1.png", 68, 154, 463, 622,
                1);
        imgDrawUnits.add(coverImgUnit2);

        //文本框
        ImgDrawUnit coverImgUnit3 = new ImgDrawUnit("文本框.png", 92, 142, 418, 644,
                2);
        imgDrawUnits.add(coverImgUnit3);

        //LOGO
        LineInfo lineInfo1 = new LineInfo();
        lineInfo1.setId("sid_" + UID.next());
        lineInfo1.setTextSize(55);
        // Every text line in this template uses this same colour and the same offset arithmetic.
        // Only the string, font, size, box and trailing number differ between them.
        lineInfo1.setTextColor("#FFD991");
        lineInfo1.setStr("LOGO");
        lineInfo1.setFontName("思源黑体 加粗");
        RectF textRect1 = calculateArea(36, 33, 163, 55);
        lineInfo1.setAlignX(1);
        lineInfo1.setAlignY(0);
        // A box centred at x 117.5 gives an offset of -182.5, well left of the midline.
        lineInfo1.setOffsetX(textRect1.centerX() - 300);
        lineInfo1.setOffsetY(textRect1.top);
        lineInfo1.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo1 = new MaterialTextLineInfo(lineInfo1, null, 3);
        materialTextLineInfos.add(materialTextLineInfo1);

        //大酬宾
        LineInfo lineInfo3 = new LineInfo();
        lineInfo3.setId("sid_" + UID.next());
        lineInfo3.setTextSize(50);
        lineInfo3.setTextColor("#FFD991");
        lineInfo3.setStr("大酬宾");
        lineInfo3.setFontName("杨任东竹石体");
        RectF textRect3 = calculateArea(228, 118, 152, 53);
        lineInfo3.setAlignX(1);
        lineInfo3.setAlignY(0);
        lineInfo3.setOffsetX(textRect3.centerX() - 300);
        lineInfo3.setOffsetY(textRect3.top);
        lineInfo3.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo3 = new MaterialTextLineInfo(lineInfo3, null, 4);
        materialTextLineInfos.add(materialTextLineInfo3);

        //旺

        LineInfo lineInfo5 = new LineInfo();
        lineInfo5.setId("sid_" + UID.next());
        // The four single characters get sizes 225, 193, 202 and 210, each in a square box. The
        // boxes alternate left and right going down: lefts 92, 303, 118 and 258, tops 141, 263,
        // 374 and 528. Moving one box means checking its overlap with its neighbours.
        lineInfo5.setTextSize(225);
        lineInfo5.setTextColor("#FFD991");
        lineInfo5.setStr("旺");
        lineInfo5.setFontName("龚帆免费体");
        RectF textRect5 = calculateArea(92, 141, 259, 259);
        lineInfo5.setAlignX(1);
        lineInfo5.setAlignY(0);
        // The offset is the box's centre minus 300. A centre of 221.5 gives -78.5.
        lineInfo5.setOffsetX(textRect5.centerX() - 300);
        lineInfo5.setOffsetY(textRect5.top);
        lineInfo5.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo5 = new MaterialTextLineInfo(lineInfo5, null, 5);
        materialTextLineInfos.add(materialTextLineInfo5);

        //铺

        LineInfo lineInfo7 = new LineInfo();
        lineInfo7.setId("sid_" + UID.next());
        lineInfo7.setTextSize(193);
        lineInfo7.setTextColor("#FFD991");
        lineInfo7.setStr("铺");
        lineInfo7.setFontName("龚帆免费体");
        RectF textRect7 = calculateArea(303, 263, 222, 222);
        lineInfo7.setAlignX(1);
        lineInfo7.setAlignY(0);
        lineInfo7.setOffsetX(textRect7.centerX() - 300);
        lineInfo7.setOffsetY(textRect7.top);
        lineInfo7.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo7 = new MaterialTextLineInfo(lineInfo7, null, 6);
        materialTextLineInfos.add(materialTextLineInfo7);

        //开

        LineInfo lineInfo9 = new LineInfo();
        lineInfo9.setId("sid_" + UID.next());
        lineInfo9.setTextSize(202);
        lineInfo9.setTextColor("#FFD991");
        lineInfo9.setStr("开");
        lineInfo9.setFontName("龚帆免费体");
        RectF textRect9 = calculateArea(118, 374, 233, 233);
        lineInfo9.setAlignX(1);
        lineInfo9.setAlignY(0);
        lineInfo9.setOffsetX(textRect9.centerX() - 300);
        lineInfo9.setOffsetY(textRect9.top);
        lineInfo9.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo9 = new MaterialTextLineInfo(lineInfo9, null, 7);
        materialTextLineInfos.add(materialTextLineInfo9);

        //张

        LineInfo lineInfo11 = new LineInfo();
        lineInfo11.setId("sid_" + UID.next());
        lineInfo11.setTextSize(210);
        lineInfo11.setTextColor("#FFD991");
        lineInfo11.setStr("张");
        lineInfo11.setFontName("龚帆免费体");
        RectF textRect11 = calculateArea(258, 528, 241, 241);
        lineInfo11.setAlignX(1);
        lineInfo11.setAlignY(0);
        lineInfo11.setOffsetX(textRect11.centerX() - 300);
        lineInfo11.setOffsetY(textRect11.top);
        lineInfo11.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo11 = new MaterialTextLineInfo(lineInfo11, null, 8);
        materialTextLineInfos.add(materialTextLineInfo11);

        //全场5折任选
        LineInfo lineInfo13 = new LineInfo();
        lineInfo13.setId("sid_" + UID.next());
        lineInfo13.setTextSize(75);
        lineInfo13.setTextColor("#FFD991");
        lineInfo13.setStr("全场5折任选");
        lineInfo13.setFontName("杨任东竹石体");
        // A box centred at 300.5 gives an offset of 0.5, so this line sits almost on the midline.
        RectF textRect13 = calculateArea(90, 811, 421, 81);
        lineInfo13.setAlignX(1);
        lineInfo13.setAlignY(0);
        lineInfo13.setOffsetX(textRect13.centerX() - 300);
        lineInfo13.setOffsetY(textRect13.top);
        lineInfo13.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo13 = new MaterialTextLineInfo(lineInfo13, null, 9);
        materialTextLineInfos.add(materialTextLineInfo13);

        //仅此一天
        LineInfo lineInfo15 = new LineInfo();
        lineInfo15.setId("sid_" + UID.next());
        lineInfo15.setTextSize(60);
        lineInfo15.setTextColor("#FFD991");
        lineInfo15.setStr("仅此一天");
        lineInfo15.setFontName("杨任东竹石体");
        // Only this line sets a word margin, 0.06f. The other lines keep whatever LineInfo holds
        // by default.
        lineInfo15.setWordMargin(0.06f);
        RectF textRect15 = calculateArea(179, 917, 244, 64);
        lineInfo15.setAlignX(1);
        lineInfo15.setAlignY(0);
        lineInfo15.setOffsetX(textRect15.centerX() - 300);
        lineInfo15.setOffsetY(textRect15.top);
        lineInfo15.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo15 = new MaterialTextLineInfo(lineInfo15, null, 10);
        // The trailing 10 closes the sequence that started at 0 with the background image. It
        // covers three images and eight text lines.
        materialTextLineInfos.add(materialTextLineInfo15);
    }
}
