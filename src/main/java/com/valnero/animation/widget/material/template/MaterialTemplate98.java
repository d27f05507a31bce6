/*
 * Builds a fixed 600 by 1067 opening-celebration poster in the constructor. A full-size background
 * and two decorative images are queued in imgDrawUnits, then four centred text lines are
 * configured and appended to materialTextLineInfos. Each line's horizontal offset comes from the
 * centre of a calculateArea rectangle measured from the canvas centre, and its vertical offset
 * from that rectangle's top.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 开业
 */
public class MaterialTemplate98 extends MaterialTemplate {
    public MaterialTemplate98() {
        super();
        bgColor = "#FFFFFF";
        setWidth(600);
        setHeight(1067);

        ImgDrawUnit bgImg = new ImgDrawUnit("bg.png", 0F, 0F, 600F, 1067F, 0);
        imgDrawUnits.add(bgImg);
        // Several y values are written as a base plus a shift and evaluated at compile time: here
        // 0F + 23F gives 23, and below 223F + 310F gives 533. The title rectangle uses the same
        // +23, so moving the top image means adjusting both.
        ImgDrawUnit topImg = new ImgDrawUnit("1.png", 0F, 0F + 23F, 600F, 380F, 1);
        imgDrawUnits.add(topImg);
        ImgDrawUnit bombImg = new ImgDrawUnit("2.png", 133F, 223F + 310F, 350F, 318F, 2);
        imgDrawUnits.add(bombImg);

        LineInfo titleMainInfo = new LineInfo();
        titleMainInfo.setId("sid_" + UID.next());
        titleMainInfo.setTextSize(148);
        titleMainInfo.setTextColor("#FFFFFF");
        titleMainInfo.setStr("开业庆典");
        titleMainInfo.setShadowColor("#FFB647");
        titleMainInfo.setShadowRadius(1.0F);
        titleMainInfo.setShadowOffsetX(5);
        titleMainInfo.setFontName("优设标题黑");
        RectF titleMainInfoTitleMainInfoArea = calculateArea(33F, 97F + 23F, 552F, 192F);
        //居中
        titleMainInfo.setAlignX(1);
        titleMainInfo.setAlignY(0);
        // centerX() minus 300 (600/2 in integer division) turns the rectangle's centre into an
        // offset from the canvas centre, so a rectangle centred on the 600-wide canvas yields 0.
        titleMainInfo.setOffsetX(titleMainInfoTitleMainInfoArea.centerX() - 600/2);
        titleMainInfo.setOffsetY(titleMainInfoTitleMainInfoArea.top);
        titleMainInfo.setAnimationType(0);

        // These numbers continue after the images' 0 to 2, so the four text lines take 3 to 6.
        MaterialTextLineInfo titleMainTextLineInfo = new MaterialTextLineInfo(titleMainInfo, null, 3);
        materialTextLineInfos.add(titleMainTextLineInfo);


        LineInfo lineTwoStageInfo = new LineInfo();
        lineTwoStageInfo.setId("sid_" + UID.next());
        lineTwoStageInfo.setTextSize(92);
        lineTwoStageInfo.setTextColor("#FFFFFF");
        lineTwoStageInfo.setStr("全场5折");
        lineTwoStageInfo.setShadowRadius(1.0F);
        lineTwoStageInfo.setShadowOffsetX(5);
        lineTwoStageInfo.setShadowOffsetY(5);
        lineTwoStageInfo.setShadowColor("#D12321");
        lineTwoStageInfo.setFontName("思源黑体 加粗");
        RectF twoStageInfoTitleMainInfoArea = calculateArea(134F, 297F, 348F, 92F);
        //居中
        lineTwoStageInfo.setAlignX(1);
        lineTwoStageInfo.setAlignY(0);
        lineTwoStageInfo.setOffsetX(twoStageInfoTitleMainInfoArea.centerX() - 600/2);
        lineTwoStageInfo.setOffsetY(twoStageInfoTitleMainInfoArea.top);
        lineTwoStageInfo.setAnimationType(0);

        MaterialTextLineInfo twoStageTextLineInfo = new MaterialTextLineInfo(lineTwoStageInfo, null, 4);
        materialTextLineInfos.add(twoStageTextLineInfo);



        LineInfo validityInfo = new LineInfo();
        validityInfo.setId("sid_" + UID.next());
        validityInfo.setTextSize(32);
        validityInfo.setTextColor("#FFBD54");
        validityInfo.setStr("2021.06.17—2021.06.18");
        validityInfo.setWordMargin(0.0F);
        validityInfo.setFontName("胡晓波男神体");
        // In 906F + 26 the int is promoted to float, giving 932F. The validity and target lines
        // carry the same +26, so their spacing stays constant as long as both are shifted
        // together.
        RectF validityInfoTitleMainInfoArea = calculateArea(50F, 906F + 26,499F, 33F);
        //居中
        validityInfo.setAlignX(1);
        validityInfo.setAlignY(0);
        validityInfo.setOffsetX(validityInfoTitleMainInfoArea.centerX() - 600/2);
        validityInfo.setOffsetY(validityInfoTitleMainInfoArea.top);
        validityInfo.setAnimationType(0);

        MaterialTextLineInfo validityInfoTextLineInfo = new MaterialTextLineInfo(validityInfo, null, 5);
        materialTextLineInfos.add(validityInfoTextLineInfo);



        LineInfo targetInfo = new LineInfo();
        targetInfo.setId("sid_" + UID.next());
        targetInfo.setTextSize(38);
        targetInfo.setTextColor("#FFFFFF");
        targetInfo.setStr("酬宾活动盛大举行");
        targetInfo.setFontName("胡晓波男神体");
        RectF targetInfoTitleMainInfoArea = calculateArea(140F, 956F + 26, 322F, 41F);
        //居中
        targetInfo.setAlignX(1);
        targetInfo.setAlignY(0);
        targetInfo.setOffsetX(targetInfoTitleMainInfoArea.centerX() - 600/2);
        targetInfo.setOffsetY(targetInfoTitleMainInfoArea.top);
        targetInfo.setAnimationType(0);

        MaterialTextLineInfo targetInfoTextLineInfo = new MaterialTextLineInfo(targetInfo, null, 6);
        materialTextLineInfos.add(targetInfoTextLineInfo);

    }
}
