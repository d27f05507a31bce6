/*
 * Builds one fixed poster layout: a 600 by 1067 canvas with a background colour, five positioned
 * images, eleven text lines and four shapes, all set up in the constructor and appended to lists
 * inherited from MaterialTemplate. Each text line is a LineInfo that gets a fresh id, font, size
 * and colour, is placed from a box run through calculateArea, and is wrapped in a
 * MaterialTextLineInfo. The two headline lines also get one WordInfo per split character with a
 * gradient, a border and a size that depends on position. Every element takes a trailing integer,
 * and these run 0 to 18 across images, text and shapes without repeats.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.data.WordInfo;
import com.valnero.animation.utils.EditTextUtils;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.Line;
import com.valnero.animation.widget.material.shape.RoundRectangle;

import java.util.ArrayList;

public class MaterialTemplate149 extends MaterialTemplate {

    /**
     * Nothing is computed at run time except the UID-based ids and the calculateArea and
     * calculateLine results, so the same layout is produced on every construction.
     */
    public MaterialTemplate149(){
        bgColor = "#D81743";

        // The 600 width also explains the 300f subtracted from every text offset below, since 300
        // is half of it.
        setWidth(600f);
        setHeight(1067f);

        // The trailing integers on images, text lines and shapes form one numbering, 0 to 18, that
        // does not restart per element kind, so an inserted element has to take an unused place in
        // it.
        ImgDrawUnit imgDrawUnit1 = new ImgDrawUnit("bg.png",0,0,600f,545f,0);
        imgDrawUnits.add(imgDrawUnit1);

        // This image starts at y 461, so it overlaps the bottom of the 545-high first image by 84
        // units.
        ImgDrawUnit imgDrawUnit2 = new ImgDrawUnit("图层 14.png",0,461f,600f,593f,1);
        imgDrawUnits.add(imgDrawUnit2);

        ImgDrawUnit imgDrawUnit3 = new ImgDrawUnit("椰子树.png",0,14,138f,218f,2);
        imgDrawUnits.add(imgDrawUnit3);

        ImgDrawUnit imgDrawUnit4 = new ImgDrawUnit("海螺.png",0,432,142f,61f,3);
        imgDrawUnits.add(imgDrawUnit4);

        ImgDrawUnit imgDrawUnit5 = new ImgDrawUnit("游泳圈.png",529,405,71f,84f,4);
        imgDrawUnits.add(imgDrawUnit5);

        // Each text block follows the same recipe: new id, text attributes, a box passed to
        // calculateArea, then the offset derived from that box.
        LineInfo lineInfo1 = new LineInfo();
        lineInfo1.setId("sid_" + UID.next());
        lineInfo1.setTextSize(110);
        lineInfo1.setTextColor("#FFFFFF");
        lineInfo1.setStr("夏季促销");
        lineInfo1.setRotateDegree(-5);
        lineInfo1.setFontName("优设标题黑");
        RectF rectF1 = calculateArea(65,154,485,139);
        lineInfo1.setAlignX(1);
        lineInfo1.setAlignY(0);
        // With horizontal alignment 1, the offset is the box centre minus 300. A centre at exactly
        // 300 gives 0, and a centre at 307.5 gives 7.5.
        lineInfo1.setOffsetX(rectF1.centerX()-300f);
        lineInfo1.setOffsetY(rectF1.top);
        lineInfo1.setAnimationType(0);
        lineInfo1.setRenderMode(3);
        ArrayList<WordInfo> wordInfos1 = new ArrayList<>();
        lineInfo1.setWordInfos(wordInfos1);
        // Newlines are stripped before splitting, so the index j counts only the units returned by
        // splitStrWidthEmoji, and the size rule below applies to those units.
        ArrayList<String> str_list1 = EditTextUtils.splitStrWidthEmoji(lineInfo1.getStr().replace("\n",""));
        for (int j = 0; j < str_list1.size(); j++) {
            String key = EditTextUtils.getWord(str_list1, j);
            WordInfo wordInfo = new WordInfo();
            wordInfos1.add(wordInfo);
            wordInfo.setText(key);
            wordInfo.setColor("#4F0000");
            wordInfo.setFontName("优设标题黑");
            wordInfo.setGradient(true);
            wordInfo.setGradientColors(new String[]{"#F61649", "#FFA200"});
            wordInfo.setBorderColor("#FFFFFF");
            wordInfo.setBorderWidth(3f);
            // The test j >= 0 is always true, so only j < 2 decides. For a four-unit string, units
            // 0 and 1 get 110 and units 2 and 3 get 151.
            if (j >= 0 && j < 2){
                wordInfo.setSize(110);
            }else {
                wordInfo.setSize(151);
            }
        }
        // The null second argument is passed the same way for every text line in this template.
        MaterialTextLineInfo materialTextLineInfo1 = new MaterialTextLineInfo(lineInfo1,null,5);
        materialTextLineInfos.add(materialTextLineInfo1);

        LineInfo lineInfo2 = new LineInfo();
        lineInfo2.setId("sid_" + UID.next());
        lineInfo2.setTextSize(163);
        lineInfo2.setTextColor("#FFFFFF");
        lineInfo2.setStr("5折疯抢");
        lineInfo2.setRotateDegree(-5);
        lineInfo2.setFontName("优设标题黑");
        RectF rectF2 = calculateArea(56,294,462,127);
        lineInfo2.setAlignX(1);
        lineInfo2.setAlignY(0);
        lineInfo2.setOffsetX(rectF2.centerX()-300f);
        lineInfo2.setOffsetY(rectF2.top);
        lineInfo2.setAnimationType(0);
        lineInfo2.setRenderMode(3);

        ArrayList<WordInfo> wordInfos2 = new ArrayList<>();
        lineInfo2.setWordInfos(wordInfos2);
        ArrayList<String> str_list2 = EditTextUtils.splitStrWidthEmoji(lineInfo2.getStr().replace("\n",""));
        for (int j = 0; j < str_list2.size(); j++) {
            String key = EditTextUtils.getWord(str_list2, j);
            WordInfo wordInfo = new WordInfo();
            wordInfos2.add(wordInfo);
            wordInfo.setText(key);
            wordInfo.setColor("#4F0000");
            wordInfo.setFontName("优设标题黑");
            wordInfo.setGradient(true);
            wordInfo.setGradientColors(new String[]{"#F61649", "#FFA200"});
            wordInfo.setBorderColor("#FFFFFF");
            wordInfo.setBorderWidth(3f);
            // Here the first two units get 163 and any later units get the smaller 123, which is
            // the reverse of the first headline.
            if (j >= 0 && j < 2){
                wordInfo.setSize(163);
            }else {
                wordInfo.setSize(123);
            }
        }
        MaterialTextLineInfo materialTextLineInfo2 = new MaterialTextLineInfo(lineInfo2,null,6);
        materialTextLineInfos.add(materialTextLineInfo2);

        LineInfo lineInfo3 = new LineInfo();
        lineInfo3.setId("sid_" + UID.next());
        lineInfo3.setTextSize(43);
        lineInfo3.setTextColor("#FFFFFF");
        lineInfo3.setStr("SUMMER");
        lineInfo3.setRotateDegree(-5);
        lineInfo3.setFontName("优设标题黑");
        RectF rectF3 = calculateArea(328,292,195,38);
        lineInfo3.setAlignX(1);
        lineInfo3.setAlignY(0);
        lineInfo3.setOffsetX(rectF3.centerX()-300f);
        lineInfo3.setOffsetY(rectF3.top);
        lineInfo3.setAnimationType(0);
        // Unlike the two headlines, this line sets gradient and border on the LineInfo itself,
        // with no per-word list, and uses render mode 1 instead of 3.
        lineInfo3.setRenderMode(1);
        lineInfo3.setGradient(true);
        lineInfo3.setGradientColors(new String[]{"#F61649", "#FFA200"});
        lineInfo3.setBorderWidth(5f);
        lineInfo3.setBorderColor("#FFFFFF");
        MaterialTextLineInfo materialTextLineInfo3 = new MaterialTextLineInfo(lineInfo3,null,7);
        materialTextLineInfos.add(materialTextLineInfo3);


        // Both corner radii are 0. The box runs from y 583 to 917, which encloses the text rows
        // placed below between y 603 and 870.
        RoundRectangle roundRectangle1 = new RoundRectangle(54,583,485,334,0,0,"#B00F34","#FFFFFF",8);
        shapes.add(roundRectangle1);

        LineInfo lineInfo4 = new LineInfo();
        lineInfo4.setId("sid_" + UID.next());
        lineInfo4.setTextSize(53);
        lineInfo4.setTextColor("#FFFFFF");
        lineInfo4.setStr("会员满减");
        lineInfo4.setFontName("优设标题黑");
        RectF rectF4 = calculateArea(93,616,195,39);
        lineInfo4.setAlignX(1);
        lineInfo4.setAlignY(0);
        lineInfo4.setOffsetX(rectF4.centerX()-300f);
        lineInfo4.setOffsetY(rectF4.top);
        lineInfo4.setAnimationType(0);

        MaterialTextLineInfo materialTextLineInfo4 = new MaterialTextLineInfo(lineInfo4,null,9);
        materialTextLineInfos.add(materialTextLineInfo4);

        LineInfo lineInfo5 = new LineInfo();
        lineInfo5.setId("sid_" + UID.next());
        lineInfo5.setTextSize(53);
        lineInfo5.setTextColor("#FFFFFF");
        lineInfo5.setStr("优惠不止");
        lineInfo5.setFontName("优设标题黑");
        RectF rectF5 = calculateArea(96,664,193,39);
        lineInfo5.setAlignX(1);
        lineInfo5.setAlignY(0);
        lineInfo5.setOffsetX(rectF5.centerX()-300f);
        lineInfo5.setOffsetY(rectF5.top);
        lineInfo5.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo5 = new MaterialTextLineInfo(lineInfo5,null,10);
        materialTextLineInfos.add(materialTextLineInfo5);


        LineInfo lineInfo6 = new LineInfo();
        lineInfo6.setId("sid_" + UID.next());
        lineInfo6.setTextSize(105);
        lineInfo6.setTextColor("#FFFFFF");
        lineInfo6.setStr("50%");
        lineInfo6.setFontName("优设标题黑");
        RectF rectF6 = calculateArea(318,603,176,81);
        lineInfo6.setAlignX(1);
        lineInfo6.setAlignY(0);
        lineInfo6.setOffsetX(rectF6.centerX()-300f);
        lineInfo6.setOffsetY(rectF6.top);
        lineInfo6.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo6 = new MaterialTextLineInfo(lineInfo6,null,11);
        materialTextLineInfos.add(materialTextLineInfo6);


        // This rule and the one at y 763 bracket the text row whose box starts at y 728 with
        // height 23, so it ends at 751.
        float[] line1 = calculateLine(90,723,407,0);
        // In the #AARRGGBB form, alpha 7F gives white at roughly half opacity.
        Line l1 = new Line(line1[0],line1[1],line1[2],line1[3],"#7FFFFFFF",1f,12);
        shapes.add(l1);

        LineInfo lineInfo7 = new LineInfo();
        lineInfo7.setId("sid_" + UID.next());
        lineInfo7.setTextSize(23);
        lineInfo7.setTextColor("#FFFFFF");
        lineInfo7.setStr("夏季促销 . 全场特惠");
        // This line and the last one set a word margin, 0.17 here and 0.03 there, and no other
        // text line sets one.
        lineInfo7.setWordMargin(0.17f);
        lineInfo7.setFontName("苹方 常规");
        RectF rectF7 = calculateArea(107,728,368,23);
        lineInfo7.setAlignX(1);
        lineInfo7.setAlignY(0);
        lineInfo7.setOffsetX(rectF7.centerX()-300f);
        lineInfo7.setOffsetY(rectF7.top);
        lineInfo7.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo7 = new MaterialTextLineInfo(lineInfo7,null,13);
        materialTextLineInfos.add(materialTextLineInfo7);


        float[] line2 = calculateLine(90,763,407,0);
        Line l2 = new Line(line2[0],line2[1],line2[2],line2[3],"#7FFFFFFF",1f,14);
        shapes.add(l2);


        LineInfo lineInfo8 = new LineInfo();
        lineInfo8.setId("sid_" + UID.next());
        lineInfo8.setTextSize(14);
        lineInfo8.setTextColor("#FFFFFF");
        lineInfo8.setStr("8月20日-8月26日");
        lineInfo8.setFontName("思源黑体 极细");
        RectF rectF8 = calculateArea(95,786,101,13);
        lineInfo8.setAlignX(1);
        lineInfo8.setAlignY(0);
        lineInfo8.setOffsetX(rectF8.centerX()-300f);
        lineInfo8.setOffsetY(rectF8.top);
        lineInfo8.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo8 = new MaterialTextLineInfo(lineInfo8,null,15);
        materialTextLineInfos.add(materialTextLineInfo8);


        LineInfo lineInfo9 = new LineInfo();
        lineInfo9.setId("sid_" + UID.next());
        lineInfo9.setTextSize(16);
        lineInfo9.setTextColor("#FFFFFF");
        lineInfo9.setStr("消费满500元送");
        lineInfo9.setFontName("苹方 常规");
        RectF rectF9 = calculateArea(95,804,106,15);
        lineInfo9.setAlignX(1);
        lineInfo9.setAlignY(0);
        lineInfo9.setOffsetX(rectF9.centerX()-300f);
        lineInfo9.setOffsetY(rectF9.top);
        lineInfo9.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo9 = new MaterialTextLineInfo(lineInfo9,null,16);
        materialTextLineInfos.add(materialTextLineInfo9);

        LineInfo lineInfo10 = new LineInfo();
        lineInfo10.setId("sid_" + UID.next());
        lineInfo10.setTextSize(50);
        lineInfo10.setTextColor("#FFFFFF");
        lineInfo10.setStr("200元代金券");
        lineInfo10.setFontName("优设标题黑");
        // This box starts at x 224, to the right of the two small rows at x 95, so the three rows
        // form two columns.
        RectF rectF10 = calculateArea(224,773,268,39);
        lineInfo10.setAlignX(1);
        lineInfo10.setAlignY(0);
        lineInfo10.setOffsetX(rectF10.centerX()-300f);
        lineInfo10.setOffsetY(rectF10.top);
        lineInfo10.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo10 = new MaterialTextLineInfo(lineInfo10,null,17);
        materialTextLineInfos.add(materialTextLineInfo10);


        LineInfo lineInfo11 = new LineInfo();
        lineInfo11.setId("sid_" + UID.next());
        lineInfo11.setTextSize(21);
        lineInfo11.setTextColor("#FFFFFF");
        lineInfo11.setStr("全场商品5折起购 , 购物即送抽奖礼盒");
        lineInfo11.setWordMargin(0.03f);
        lineInfo11.setFontName("苹方 常规");
        RectF rectF11 = calculateArea(93,848,402,22);
        lineInfo11.setAlignX(1);
        lineInfo11.setAlignY(0);
        lineInfo11.setOffsetX(rectF11.centerX()-300f);
        lineInfo11.setOffsetY(rectF11.top);
        lineInfo11.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo11 = new MaterialTextLineInfo(lineInfo11,null,18);
        materialTextLineInfos.add(materialTextLineInfo11);

    }
}
