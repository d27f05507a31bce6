/*
 * Builds a fixed 600 by 1067 finance poster entirely in the constructor. Four image units are
 * queued in imgDrawUnits, then five text lines are each set up as a LineInfo, wrapped in a
 * MaterialTextLineInfo and appended to materialTextLineInfos. Every line is placed the same way:
 * the rectangle from calculateArea becomes a horizontal offset from the canvas centre and a
 * vertical offset at the rectangle's top. Only the third line gets per-word styling, built by
 * splitting its string and choosing colour and size by word index.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.data.WordInfo;
import com.valnero.animation.utils.EditTextUtils;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

import java.util.ArrayList;

/**
 * 金融理财
 */
public class MaterialTemplate97 extends MaterialTemplate {
    /**
     * The hard-coded 600 in every offset formula below must match the width given to setWidth, so
     * changing one means changing the other.
     */
    public MaterialTemplate97() {
        super();
        bgColor = "#8591FA";
        setWidth(600);
        setHeight(1067);

        // The last argument numbers the images 0 to 3, and the text lines continue the sequence
        // from 4 to 8, so no two units in this template share a number.
        ImgDrawUnit bgImg = new ImgDrawUnit("1.png", 0F, 0F, 600F, 600F, 0);
        imgDrawUnits.add(bgImg);

        ImgDrawUnit headImg = new ImgDrawUnit("2.png", 94F, 71F, 437F, 577F, 1);
        imgDrawUnits.add(headImg);

        ImgDrawUnit footImg = new ImgDrawUnit("3.png", 0F, 600F, 600F, 467F, 2);
        imgDrawUnits.add(footImg);

        ImgDrawUnit priceImg = new ImgDrawUnit("4.png", 74F, 467F, 457F, 494F, 3);
        imgDrawUnits.add(priceImg);

        LineInfo titleMainInfo = new LineInfo();
        titleMainInfo.setId("sid_" + UID.next());
        titleMainInfo.setTextSize(108);
        titleMainInfo.setTextColor("#FFBD54");
        titleMainInfo.setStr("金融理财");
        titleMainInfo.setShadowColor("#FF8900");
        titleMainInfo.setShadowRadius(1.0F);
        titleMainInfo.setWordMargin(0.05F);
        titleMainInfo.setShadowOffsetX(3);
        titleMainInfo.setShadowOffsetY(5);
        titleMainInfo.setFontName("思源黑体 粗体");
        RectF titleMainInfoTitleMainInfoArea = calculateArea(57F, 71F, 531F, 108F);
        //居中
        titleMainInfo.setAlignX(1);
        titleMainInfo.setAlignY(0);
        // The rectangle's centreX minus 300 (600/2 in integer arithmetic) gives an offset from the
        // canvas centre: a rectangle centred on the canvas yields 0, one right of centre a
        // positive value and one left of centre a negative value.
        titleMainInfo.setOffsetX(titleMainInfoTitleMainInfoArea.centerX() - 600/2);
        titleMainInfo.setOffsetY(titleMainInfoTitleMainInfoArea.top);
        titleMainInfo.setAnimationType(0);

        MaterialTextLineInfo titleMainTextLineInfo = new MaterialTextLineInfo(titleMainInfo, null, 4);
        materialTextLineInfos.add(titleMainTextLineInfo);


        LineInfo titleInfo = new LineInfo();
        titleInfo.setId("sid_" + UID.next());
        titleInfo.setTextSize(36);
        titleInfo.setTextColor("#FFBD54");
        titleInfo.setStr("金融理财专家·财富增值密码");
        titleInfo.setFontName("思源黑体 粗体");
        RectF titleInfoTitleMainInfoArea = calculateArea(61F, 208F, 501F, 36F);
        //居中
        titleInfo.setAlignX(1);
        titleInfo.setAlignY(0);
        titleInfo.setOffsetX(titleInfoTitleMainInfoArea.centerX() - 600/2);
        titleInfo.setOffsetY(titleInfoTitleMainInfoArea.top);
        titleInfo.setAnimationType(0);

        MaterialTextLineInfo titleTextLineInfo = new MaterialTextLineInfo(titleInfo, null, 5);
        materialTextLineInfos.add(titleTextLineInfo);



        LineInfo lineTwoStageInfo = new LineInfo();
        lineTwoStageInfo.setId("sid_" + UID.next());
        lineTwoStageInfo.setTextSize(37);
        lineTwoStageInfo.setTextColor("#FFBD54");
        lineTwoStageInfo.setStr("1万起投 年化率 8.6%起");
        lineTwoStageInfo.setFontName("思源黑体 粗体");
        RectF twoStageInfoTitleMainInfoArea = calculateArea(74F, 273F, 468F, 53F);
        //居中
        lineTwoStageInfo.setAlignX(1);
        lineTwoStageInfo.setAlignY(0);
        lineTwoStageInfo.setOffsetX(twoStageInfoTitleMainInfoArea.centerX() - 600/2);
        lineTwoStageInfo.setOffsetY(twoStageInfoTitleMainInfoArea.top);
        lineTwoStageInfo.setAnimationType(0);
        // Render mode 3 is set only on this line, which is also the only line that receives a
        // per-word list below.
        lineTwoStageInfo.setRenderMode(3);

        ArrayList<WordInfo> lineTwoStageInfoWordInfos = new ArrayList<>();
        // The list is handed to the line while still empty, and the loop appends words in string
        // order, so list position i matches word index i.
        lineTwoStageInfo.setWordInfos(lineTwoStageInfoWordInfos);
        // Line breaks are removed before splitting so they never take an index and shift the
        // styling ranges below.
        ArrayList<String> lineInfoTwoStageWords = EditTextUtils.splitStrWidthEmoji(lineTwoStageInfo.getStr().replace("\n",""));
        //处理文字
        for (int i = 0; i < lineInfoTwoStageWords.size(); i++) {
            String word = EditTextUtils.getWord(lineInfoTwoStageWords, i);
            WordInfo wordInfo = new WordInfo();
            lineTwoStageInfoWordInfos.add(wordInfo);
            wordInfo.setText(word);
            wordInfo.setFontName("思源黑体 粗体");
            // Index 0 gets size 51, indices 9 to 12 get red at size 53, and all others keep the
            // base colour at 37. If the split yields one entry per character, index 0 is the
            // leading "1" and indices 9 to 12 are "8.6%". Editing the string without updating
            // these bounds moves the highlight onto other characters.
            if (i == 0) {
                wordInfo.setColor("#FFBD54");
                wordInfo.setSize(51);
            } else if (i >= 9 && i < 13) {
                wordInfo.setColor("#FF4B4B");
                wordInfo.setSize(53);
            } else {
                wordInfo.setColor("#FFBD54");
                wordInfo.setSize(37);
            }
        }

        MaterialTextLineInfo twoStageTextLineInfo = new MaterialTextLineInfo(lineTwoStageInfo, null, 6);
        materialTextLineInfos.add(twoStageTextLineInfo);


        LineInfo powerInfo = new LineInfo();
        powerInfo.setId("sid_" + UID.next());
        powerInfo.setTextSize(28);
        powerInfo.setTextColor("#FFFFFF");
        powerInfo.setStr("电话咨询:888-8888888");
        powerInfo.setFontName("思源黑体 中等");
        RectF powerInfoTitleMainInfoArea = calculateArea(143F, 388F, 315F, 28F);
        //居中
        powerInfo.setAlignX(1);
        powerInfo.setAlignY(0);
        powerInfo.setOffsetX(powerInfoTitleMainInfoArea.centerX() - 600/2);
        powerInfo.setOffsetY(powerInfoTitleMainInfoArea.top);
        powerInfo.setAnimationType(0);

        MaterialTextLineInfo powerInfoTextLineInfo = new MaterialTextLineInfo(powerInfo, null, 7);
        materialTextLineInfos.add(powerInfoTextLineInfo);




        LineInfo summaryInfo = new LineInfo();
        summaryInfo.setId("sid_" + UID.next());
        summaryInfo.setTextSize(22);
        summaryInfo.setTextColor("#FFBD54");
        // The explicit \n splits the summary into two lines, and the line margin is set only here
        // because this is the file's only multi-line text.
        summaryInfo.setStr("专业财富增值团队，可靠信用服务，为你的财富保\n驾护航");
        summaryInfo.setLineMargin(0.05F);
        summaryInfo.setFontName("思源黑体 中等");
        RectF summaryInfoTitleMainInfoArea = calculateArea(57F, 975F, 502F, 67F);
        //居中
        summaryInfo.setAlignX(1);
        summaryInfo.setAlignY(0);
        summaryInfo.setOffsetX(summaryInfoTitleMainInfoArea.centerX() - 600/2);
        summaryInfo.setOffsetY(summaryInfoTitleMainInfoArea.top);
        summaryInfo.setAnimationType(0);

        MaterialTextLineInfo summaryInfoTextLineInfo = new MaterialTextLineInfo(summaryInfo, null, 8);
        materialTextLineInfos.add(summaryInfoTextLineInfo);
    }
}
