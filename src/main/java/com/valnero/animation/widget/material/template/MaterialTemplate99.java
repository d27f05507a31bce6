/*
 * Builds a fixed 600 by 1067 countdown poster in the constructor. One full-canvas background image
 * is queued, then five text lines are configured and appended to materialTextLineInfos, numbered 1
 * to 5 after the image's 0. Four lines are centred by offsetting the centre of their calculateArea
 * rectangle from the canvas centre. The two-line English caption is right-aligned instead, with
 * its offset measured from the canvas's right edge.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 开业倒计时
 */
public class MaterialTemplate99 extends MaterialTemplate {
    public MaterialTemplate99() {
        super();
        bgColor = "#FFFFFF";
        setWidth(600);
        setHeight(1067);

        ImgDrawUnit bg = new ImgDrawUnit("bg.png", 0F, 0F, 600F, 1067F, 0);
        imgDrawUnits.add(bg);

        LineInfo aTitleMainInfo = new LineInfo();
        aTitleMainInfo.setId("sid_" + UID.next());
        aTitleMainInfo.setTextSize(64);
        aTitleMainInfo.setTextColor("#FFFFFF");
        aTitleMainInfo.setStr("开业倒计时");
        aTitleMainInfo.setFontName("锐字真言体");
        RectF aTitleMainInfoTitleMainInfoArea = calculateArea(190F, 63F, 370F, 65F);
        //居中
        aTitleMainInfo.setAlignX(1);
        aTitleMainInfo.setAlignY(0);
        aTitleMainInfo.setOffsetX(aTitleMainInfoTitleMainInfoArea.centerX() - 600/2);
        aTitleMainInfo.setOffsetY(aTitleMainInfoTitleMainInfoArea.top);
        aTitleMainInfo.setAnimationType(0);

        MaterialTextLineInfo aTitleMainTextLineInfo = new MaterialTextLineInfo(aTitleMainInfo, null, 1);
        materialTextLineInfos.add(aTitleMainTextLineInfo);


        LineInfo titleMainInfo = new LineInfo();
        titleMainInfo.setId("sid_" + UID.next());
        titleMainInfo.setTextSize(68);
        titleMainInfo.setTextColor("#FFFFFF");
        titleMainInfo.setStr("DAY/天");
        titleMainInfo.setFontName("优设标题黑");
        // 180F - 22 evaluates to 158F, which lifts this rectangle 22 above its base position.
        RectF titleMainInfoTitleMainInfoArea = calculateArea(268F, 180F - 22, 292F, 88F);
        //居中
        titleMainInfo.setAlignX(1);
        titleMainInfo.setAlignY(0);
        titleMainInfo.setOffsetX(titleMainInfoTitleMainInfoArea.centerX() - 600/2);
        titleMainInfo.setOffsetY(titleMainInfoTitleMainInfoArea.top);
        titleMainInfo.setAnimationType(0);

        MaterialTextLineInfo titleMainTextLineInfo = new MaterialTextLineInfo(titleMainInfo, null, 2);
        materialTextLineInfos.add(titleMainTextLineInfo);





        LineInfo numberMainInfo = new LineInfo();
        numberMainInfo.setId("sid_" + UID.next());
        numberMainInfo.setTextSize(97);
        numberMainInfo.setTextColor("#FFFFFF");
        numberMainInfo.setStr("comming\nsoon");
        numberMainInfo.setWordMargin(0.0F);
        numberMainInfo.setFontName("Arial Black");
        // 400F + 27 gives 427F, and the \n in the string splits the caption into two lines.
        RectF numberMainInfoTitleMainInfoArea = calculateArea(62F, 400F + 27, 498F, 273F);
        //右对齐
        numberMainInfo.setAlignX(2);
        numberMainInfo.setAlignY(0);
        // For right alignment the offset is the rectangle's right edge minus the full width 600
        // rather than half of it. It is 0 when the rectangle reaches the canvas's right edge and
        // negative when it ends further left; a right edge at 560 would give -40.
        numberMainInfo.setOffsetX(numberMainInfoTitleMainInfoArea.right - 600);
        numberMainInfo.setOffsetY(numberMainInfoTitleMainInfoArea.top);
        numberMainInfo.setAnimationType(0);

        MaterialTextLineInfo numberMainTextLineInfo = new MaterialTextLineInfo(numberMainInfo, null, 3);
        materialTextLineInfos.add(numberMainTextLineInfo);




        LineInfo aNumberMainInfo = new LineInfo();
        aNumberMainInfo.setId("sid_" + UID.next());
        // Size 750 makes this single digit far larger than every other line. Its rectangle starts
        // at y 18, above the tops of the two title lines added before it (63 and 158).
        aNumberMainInfo.setTextSize(750);
        aNumberMainInfo.setTextColor("#FFFFFF");
        aNumberMainInfo.setStr("1");
        aNumberMainInfo.setFontName("优设标题黑");
        RectF aNumberMainInfoTitleMainInfoArea = calculateArea(103F, 18F, 405F, 800F);
        //居中
        aNumberMainInfo.setAlignX(1);
        aNumberMainInfo.setAlignY(0);
        // Changing the 600 in these formulas without also changing setWidth would shift every line
        // sideways.
        aNumberMainInfo.setOffsetX(aNumberMainInfoTitleMainInfoArea.centerX() - 600/2);
        aNumberMainInfo.setOffsetY(aNumberMainInfoTitleMainInfoArea.top);
        aNumberMainInfo.setAnimationType(0);

        MaterialTextLineInfo aNumberMainTextLineInfo = new MaterialTextLineInfo(aNumberMainInfo, null, 4);
        materialTextLineInfos.add(aNumberMainTextLineInfo);



        LineInfo summaryInfo = new LineInfo();
        summaryInfo.setId("sid_" + UID.next());
        summaryInfo.setTextSize(56);
        summaryInfo.setTextColor("#FFFFFF");
        summaryInfo.setStr("敬请期待");
        summaryInfo.setWordMargin(0.05F);
        summaryInfo.setFontName("优设标题黑");
        RectF summaryInfoTitleMainInfoArea = calculateArea(190F, 938F, 240F, 73F);
        //居中
        summaryInfo.setAlignX(1);
        summaryInfo.setAlignY(0);
        summaryInfo.setOffsetX(summaryInfoTitleMainInfoArea.centerX() - 600/2);
        summaryInfo.setOffsetY(summaryInfoTitleMainInfoArea.top);
        summaryInfo.setAnimationType(0);

        MaterialTextLineInfo summaryInfoTextLineInfo = new MaterialTextLineInfo(summaryInfo, null, 5);
        materialTextLineInfos.add(summaryInfoTextLineInfo);
    }
}
