/*
 * Builds a 600 by 1067 recruitment poster in the constructor, appending one full-canvas background
 * to imgDrawUnits and eleven text lines to materialTextLineInfos, with no shapes. Each text line
 * is filled the same way, with an id from UID.next(), a size, colour, string and font. It is then
 * placed from the RectF that calculateArea returns for its design box, using alignX 1 with an
 * offset of the box centre minus 300 (half the canvas width) and the box top. Four single
 * characters at size 208 sit in staggered boxes and form a large zig-zag headline. The trailing
 * integers rise from 0 for the background through 1 to 10 for the text, with 3 used twice.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate119 extends MaterialTemplate {

    public MaterialTemplate119() {
        bgColor = "#FFFFFF";

        setWidth(600);
        setHeight(1067);

        //公共背景图
        ImgDrawUnit bgImgDrawUnit = new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0);
        // The image has the same origin and size as the canvas set above, so it covers the whole
        // poster.
        imgDrawUnits.add(bgImgDrawUnit);

        //虚位以待诚心招聘
        LineInfo shiLineInfo = new LineInfo();
        shiLineInfo.setId("sid_" + UID.next());
        shiLineInfo.setTextSize(41);
        shiLineInfo.setTextColor("#D8B53A");
        shiLineInfo.setStr("虚位以待诚心招聘");
        // At 0.25 this is the only word margin set in the file.
        shiLineInfo.setWordMargin(0.25f);
        shiLineInfo.setFontName("庞门正道标题黑");
        // The box spans x 35 to 566, so its midpoint of 300.5 is practically centred.
        RectF shiRectF = calculateArea(35, 18, 531, 41);
        shiLineInfo.setAlignX(1);
        shiLineInfo.setAlignY(0);
        shiLineInfo.setOffsetX(shiRectF.centerX() - 300);
        shiLineInfo.setOffsetY(shiRectF.top);
        shiLineInfo.setAnimationType(0);
        MaterialTextLineInfo textLineInfo1 = new MaterialTextLineInfo(shiLineInfo, null, 1);
        materialTextLineInfos.add(textLineInfo1);

        //英
        LineInfo englishLineInfo = new LineInfo();
        englishLineInfo.setId("sid_" + UID.next());
        englishLineInfo.setTextSize(208);
        englishLineInfo.setTextColor("#D8B53A");
        englishLineInfo.setStr("英");
        englishLineInfo.setFontName("今昔豪龙");
        // Each of the four big characters uses a 213 by 208 box; the left edges alternate 128,
        // 288, 87, 273 while the tops step down 96, 219, 310, 456, so neighbouring boxes overlap
        // vertically in a zig-zag.
        RectF englishRectF = calculateArea(128, 96, 213, 208);
        englishLineInfo.setAlignX(1);
        englishLineInfo.setAlignY(0);
        // This box's design midpoint of 128 + 106.5 = 234.5 gives an offset of about -65.5, while
        // the next character's 288 + 106.5 = 394.5 gives about +94.5.
        englishLineInfo.setOffsetX(englishRectF.centerX() - 300);
        englishLineInfo.setOffsetY(englishRectF.top);
        englishLineInfo.setAnimationType(0);
        MaterialTextLineInfo textLineInfo2 = new MaterialTextLineInfo(englishLineInfo, null, 2);
        materialTextLineInfos.add(textLineInfo2);

        //雄
        LineInfo maleLineInfo = new LineInfo();
        maleLineInfo.setId("sid_" + UID.next());
        maleLineInfo.setTextSize(208);
        maleLineInfo.setTextColor("#D8B53A");
        maleLineInfo.setStr("雄");
        maleLineInfo.setFontName("今昔豪龙");
        RectF maleRectF = calculateArea(288, 219, 213, 208);
        maleLineInfo.setAlignX(1);
        maleLineInfo.setAlignY(0);
        maleLineInfo.setOffsetX(maleRectF.centerX() - 300);
        maleLineInfo.setOffsetY(maleRectF.top);
        maleLineInfo.setAnimationType(0);
        MaterialTextLineInfo textLineInfo3 = new MaterialTextLineInfo(maleLineInfo, null, 3);
        materialTextLineInfos.add(textLineInfo3);

        //招
        LineInfo recruitLineInfo = new LineInfo();
        recruitLineInfo.setId("sid_" + UID.next());
        recruitLineInfo.setTextSize(208);
        recruitLineInfo.setTextColor("#D8B53A");
        recruitLineInfo.setStr("招");
        recruitLineInfo.setFontName("今昔豪龙");
        RectF recruitRectF = calculateArea(87, 310, 213, 208);
        recruitLineInfo.setAlignX(1);
        recruitLineInfo.setAlignY(0);
        recruitLineInfo.setOffsetX(recruitRectF.centerX() - 300);
        recruitLineInfo.setOffsetY(recruitRectF.top);
        recruitLineInfo.setAnimationType(0);
        // This repeats the 3 given to the previous character, so two text units share that value
        // while the rest of the file counts up by one.
        MaterialTextLineInfo textLineInfo4 = new MaterialTextLineInfo(recruitLineInfo, null, 3);
        materialTextLineInfos.add(textLineInfo4);

        //募
        LineInfo muLineInfo = new LineInfo();
        muLineInfo.setId("sid_" + UID.next());
        muLineInfo.setTextSize(208);
        muLineInfo.setTextColor("#D8B53A");
        muLineInfo.setStr("募");
        muLineInfo.setFontName("今昔豪龙");
        // This box's design midpoint of 273 + 106.5 = 379.5 places the last character about 79.5
        // right of centre, back on the right side like the second character.
        RectF muRectF = calculateArea(273, 456, 213, 208);
        muLineInfo.setAlignX(1);
        muLineInfo.setAlignY(0);
        muLineInfo.setOffsetX(muRectF.centerX() - 300);
        muLineInfo.setOffsetY(muRectF.top);
        muLineInfo.setAnimationType(0);
        MaterialTextLineInfo textLineInfo5 = new MaterialTextLineInfo(muLineInfo, null, 4);
        materialTextLineInfos.add(textLineInfo5);

        //企业招聘
        LineInfo companyLineInfo = new LineInfo();
        companyLineInfo.setId("sid_" + UID.next());
        companyLineInfo.setTextSize(48);
        companyLineInfo.setTextColor("#D8B53A");
        companyLineInfo.setStr("企业招聘");
        companyLineInfo.setFontName("庞门正道标题黑");
        // This line and WANTED start at x 88 and 87 with widths of 182 and 186, so their centre
        // offsets nearly match and they form one block below the third character's box.
        RectF companyRectF = calculateArea(88, 533, 182, 48);
        companyLineInfo.setAlignX(1);
        companyLineInfo.setAlignY(0);
        companyLineInfo.setOffsetX(companyRectF.centerX() - 300);
        companyLineInfo.setOffsetY(companyRectF.top);
        companyLineInfo.setAnimationType(0);
        MaterialTextLineInfo textLineInfo6 = new MaterialTextLineInfo(companyLineInfo, null, 5);
        materialTextLineInfos.add(textLineInfo6);

        //WANTED
        LineInfo wantedLineInfo = new LineInfo();
        wantedLineInfo.setId("sid_" + UID.next());
        wantedLineInfo.setTextSize(41);
        wantedLineInfo.setTextColor("#D8B53A");
        wantedLineInfo.setStr("WANTED");
        wantedLineInfo.setFontName("庞门正道标题黑");
        RectF wantedRectF = calculateArea(87, 579, 186, 41);
        wantedLineInfo.setAlignX(1);
        wantedLineInfo.setAlignY(0);
        wantedLineInfo.setOffsetX(wantedRectF.centerX() - 300);
        wantedLineInfo.setOffsetY(wantedRectF.top);
        wantedLineInfo.setAnimationType(0);
        MaterialTextLineInfo textLineInfo7 = new MaterialTextLineInfo(wantedLineInfo, null, 6);
        materialTextLineInfos.add(textLineInfo7);

        //我们需要
        LineInfo weLineInfo = new LineInfo();
        weLineInfo.setId("sid_" + UID.next());
        weLineInfo.setTextSize(55);
        weLineInfo.setTextColor("#D8B53A");
        weLineInfo.setStr("我们需要");
        weLineInfo.setFontName("锐字真言体");
        // The box spans x 177 to 398, midpoint 287.5, which gives a small negative offset of about
        // -12.5.
        RectF weRectF = calculateArea(177, 715, 221, 57);
        weLineInfo.setAlignX(1);
        weLineInfo.setAlignY(0);
        weLineInfo.setOffsetX(weRectF.centerX() - 300);
        weLineInfo.setOffsetY(weRectF.top);
        weLineInfo.setAnimationType(0);
        MaterialTextLineInfo textLineInfo8 = new MaterialTextLineInfo(weLineInfo, null, 7);
        materialTextLineInfos.add(textLineInfo8);

        //项目经理 销售主管 渠道商务
        LineInfo projectLineInfo = new LineInfo();
        projectLineInfo.setId("sid_" + UID.next());
        projectLineInfo.setTextSize(40);
        projectLineInfo.setTextColor("#FFFFFF");
        // The string wraps the three job titles in corner brackets, which the comment above leaves
        // out.
        projectLineInfo.setStr("「项目经理 销售主管 渠道商务」");
        projectLineInfo.setFontName("苹方 常规");
        // The box starts at x 0 and is 589 wide, so its midpoint of 294.5 gives an offset of about
        // -5.5 rather than 0.
        RectF projectRectF = calculateArea(0, 800, 589, 56);
        projectLineInfo.setAlignX(1);
        projectLineInfo.setAlignY(0);
        projectLineInfo.setOffsetX(projectRectF.centerX() - 300);
        projectLineInfo.setOffsetY(projectRectF.top);
        projectLineInfo.setAnimationType(0);
        MaterialTextLineInfo textLineInfo9 = new MaterialTextLineInfo(projectLineInfo, null, 8);
        materialTextLineInfos.add(textLineInfo9);

        //这里是你梦想的舞台
        LineInfo stageLineInfo = new LineInfo();
        stageLineInfo.setId("sid_" + UID.next());
        stageLineInfo.setTextSize(44);
        stageLineInfo.setTextColor("#D8B53A");
        stageLineInfo.setStr("这里是你梦想的舞台");
        stageLineInfo.setFontName("庞门正道标题黑");
        // The box spans x 95 to 479, midpoint 287, so this line sits about 13 left of centre.
        RectF stageRectF = calculateArea(95, 886, 384, 44);
        stageLineInfo.setAlignX(1);
        stageLineInfo.setAlignY(0);
        stageLineInfo.setOffsetX(stageRectF.centerX() - 300);
        stageLineInfo.setOffsetY(stageRectF.top);
        stageLineInfo.setAnimationType(0);
        MaterialTextLineInfo textLineInfo10 = new MaterialTextLineInfo(stageLineInfo, null, 9);
        materialTextLineInfos.add(textLineInfo10);

        //欢迎来电 2314235243
        LineInfo callLineInfo = new LineInfo();
        callLineInfo.setId("sid_" + UID.next());
        callLineInfo.setTextSize(44);
        callLineInfo.setTextColor("#FFFFFF");
        callLineInfo.setStr("欢迎来电：2314235243");
        callLineInfo.setFontName("方正黑体简体");
        // The box spans x 55 to 546, midpoint 300.5; this line is white like the job-title line,
        // while most other lines use #D8B53A.
        RectF callRectF = calculateArea(55, 996, 491, 50);
        callLineInfo.setAlignX(1);
        callLineInfo.setAlignY(0);
        callLineInfo.setOffsetX(callRectF.centerX() - 300);
        callLineInfo.setOffsetY(callRectF.top);
        callLineInfo.setAnimationType(0);
        // 10 is the highest index in this file, given to the bottom line at design y 996.
        MaterialTextLineInfo textLineInfo11 = new MaterialTextLineInfo(callLineInfo, null, 10);
        materialTextLineInfos.add(textLineInfo11);
    }
}
