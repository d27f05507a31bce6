/*
 * Builds a fixed 600 by 1067 poster in the constructor: eight image layers first (trailing indices
 * 0 to 7), then seven text lines (8 to 14). Text boxes come from calculateArea and are turned into
 * offsets from the canvas's vertical centre line (centre x minus 300) and a top offset. One line
 * differs from the rest by carrying per-word colours, so that part of its text can stand out.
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

public class MaterialTemplate96 extends MaterialTemplate{

    public MaterialTemplate96() {
        bgColor = "#FFFFFF";
        setWidth(600);
        setHeight(1067);
        ImgDrawUnit bgImg = new ImgDrawUnit("bg.png",0,0,600,1067,0);
        imgDrawUnits.add(bgImg);

        // The first three images all start at the top-left corner and shrink in height from 1067
        // to 849 to 600, stacked in index order.
        ImgDrawUnit imgDrawUnit0 = new ImgDrawUnit("1.png",0,0,600,849,1);
        imgDrawUnits.add(imgDrawUnit0);

        ImgDrawUnit imgDrawUnit1 = new ImgDrawUnit("2.png",0,0,600,600,2);
        imgDrawUnits.add(imgDrawUnit1);

        ImgDrawUnit imgDrawUnit2 = new ImgDrawUnit("3.png",53,43,495,270,3);
        imgDrawUnits.add(imgDrawUnit2);

        // The same image is reused three times as a badge behind the three short labels further
        // down; the badges start at x 25, 218 and 412 and are each 162 wide.
        ImgDrawUnit imgDrawUnit3 = new ImgDrawUnit("4.png",25,444,162,65,4);
        imgDrawUnits.add(imgDrawUnit3);

        ImgDrawUnit imgDrawUnit4 = new ImgDrawUnit("4.png",218,444,162,65,5);
        imgDrawUnits.add(imgDrawUnit4);

        ImgDrawUnit imgDrawUnit5 = new ImgDrawUnit("4.png",412,444,162,65,6);
        imgDrawUnits.add(imgDrawUnit5);

        ImgDrawUnit imgDrawUnit6 = new ImgDrawUnit("7.png",62,542,475,442,7);
        imgDrawUnits.add(imgDrawUnit6);

        LineInfo lineInfo0 = new LineInfo();
        lineInfo0.setId("sid_"+  UID.next());
        lineInfo0.setTextSize(29);
        lineInfo0.setTextColor("#FFFFFF");
        lineInfo0.setStr("年/轻/人/的/理/财/顾/问");
        lineInfo0.setWordMargin(0.05f);
        lineInfo0.setFontName("思源黑体 普通");
        RectF area0 = calculateArea(63,13,475,29);
        lineInfo0.setAlignX(1);
        lineInfo0.setAlignY(0);
        lineInfo0.setOffsetX(area0.centerX()-300);
        lineInfo0.setOffsetY(area0.top);
        lineInfo0.setAnimationType(0);
        MaterialTextLineInfo materialLineInfo0 = new MaterialTextLineInfo(lineInfo0,null,8);
        materialTextLineInfos.add(materialLineInfo0);

        LineInfo lineInfoA = new LineInfo();
        lineInfoA.setId("sid_"+  UID.next());
        lineInfoA.setTextSize(80);
        lineInfoA.setTextColor("#FFFFFF");
        lineInfoA.setStr("专业金融理财");
        // The white heading gets a shadow in a different colour, drawn 5 pixels below the text
        // with radius 1.
        lineInfoA.setShadowColor("#FF932E");
        lineInfoA.setShadowRadius(1);
        lineInfoA.setShadowOffsetY(5);
        lineInfoA.setWordMargin(0.05f);
        lineInfoA.setFontName("锐字真言体");
        RectF areaA = calculateArea(44,121,508,82);
        lineInfoA.setAlignX(1);
        lineInfoA.setAlignY(0);
        lineInfoA.setOffsetX(areaA.centerX()-300);
        lineInfoA.setOffsetY(areaA.top);
        lineInfoA.setAnimationType(0);
        MaterialTextLineInfo materialLineInfoA = new MaterialTextLineInfo(lineInfoA,null,9);
        materialTextLineInfos.add(materialLineInfoA);

        LineInfo lineInfo1 = new LineInfo();
        lineInfo1.setId("sid_"+  UID.next());
        lineInfo1.setTextSize(43);
        lineInfo1.setTextColor("#FFFFFF");
        lineInfo1.setStr("年里化率8.5%");
        lineInfo1.setWordMargin(0.1f);
        lineInfo1.setFontName("思源黑体 粗体");
        RectF area1 = calculateArea(67,313,466,58);
        lineInfo1.setAlignX(1);
        lineInfo1.setAlignY(0);
        lineInfo1.setOffsetX(area1.centerX()-300);
        lineInfo1.setOffsetY(area1.top);
        lineInfo1.setAnimationType(0);
        // This line sets render mode 3 and a list of per-word styles, unlike the other lines,
        // which use only the line-wide colour.
        lineInfo1.setRenderMode(3);
        ArrayList<WordInfo> wordInfos = new ArrayList<>();
        lineInfo1.setWordInfos(wordInfos);
        // Newlines are removed before splitting so that they cannot take a position and shift the
        // highlight indices checked below.
        ArrayList<String> words=EditTextUtils.splitStrWidthEmoji(lineInfo1.getStr().replace("\n",""));
        // One WordInfo is added per split entry, in text order. If the split yields one entry per
        // character, index i matches character i of the string.
        for (int i = 0; i < words.size(); i++) {
            String word=EditTextUtils.getWord(words,i);
            WordInfo wordInfo =new WordInfo();
            wordInfos.add(wordInfo);
            wordInfo.setText(word);
            wordInfo.setFontName("思源黑体 粗体");
            // highlight the characters "8.5"
            if(i>=4&&i<7){
                wordInfo.setColor("#FB5A1C");
                wordInfo.setSize(43);
            }else{
                wordInfo.setColor("#FFFFFF");
                wordInfo.setSize(43);
            }
        }
        MaterialTextLineInfo materialLineInfo1 = new MaterialTextLineInfo(lineInfo1,null,10);
        materialTextLineInfos.add(materialLineInfo1);

        LineInfo lineInfo2 = new LineInfo();
        lineInfo2.setId("sid_"+  UID.next());
        lineInfo2.setTextSize(29);
        lineInfo2.setTextColor("#FFFFFF");
        lineInfo2.setStr("高额回报");
        lineInfo2.setFontName("思源黑体 普通");
        // Each label is centred on its badge: x 44 + 123 / 2 = 105.5 against 25 + 162 / 2 = 106,
        // and y 463 is close to 444 + (65 - 29) / 2 = 462.
        RectF area2 = calculateArea(44,463,123,29);
        lineInfo2.setAlignX(1);
        lineInfo2.setAlignY(0);
        lineInfo2.setOffsetX(area2.centerX()-300);
        lineInfo2.setOffsetY(area2.top);
        lineInfo2.setAnimationType(0);
        MaterialTextLineInfo materialLineInfo2 = new MaterialTextLineInfo(lineInfo2,null,11);
        materialTextLineInfos.add(materialLineInfo2);

        LineInfo lineInfo3 = new LineInfo();
        lineInfo3.setId("sid_"+  UID.next());
        lineInfo3.setTextSize(29);
        lineInfo3.setTextColor("#FFFFFF");
        lineInfo3.setStr("保险担保");
        lineInfo3.setFontName("思源黑体 普通");
        RectF area3 = calculateArea(238,463,123,29);
        lineInfo3.setAlignX(1);
        lineInfo3.setAlignY(0);
        lineInfo3.setOffsetX(area3.centerX()-300);
        lineInfo3.setOffsetY(area3.top);
        lineInfo3.setAnimationType(0);
        MaterialTextLineInfo materialLineInfo3 = new MaterialTextLineInfo(lineInfo3,null,12);
        materialTextLineInfos.add(materialLineInfo3);

        LineInfo lineInfo4 = new LineInfo();
        lineInfo4.setId("sid_"+  UID.next());
        lineInfo4.setTextSize(29);
        lineInfo4.setTextColor("#FFFFFF");
        lineInfo4.setStr("值得信任");
        lineInfo4.setFontName("思源黑体 普通");
        RectF area4 = calculateArea(431,463,123,29);
        lineInfo4.setAlignX(1);
        lineInfo4.setAlignY(0);
        lineInfo4.setOffsetX(area4.centerX()-300);
        lineInfo4.setOffsetY(area4.top);
        lineInfo4.setAnimationType(0);
        MaterialTextLineInfo materialLineInfo4 = new MaterialTextLineInfo(lineInfo4,null,13);
        materialTextLineInfos.add(materialLineInfo4);

        LineInfo lineInfo5 = new LineInfo();
        lineInfo5.setId("sid_"+  UID.next());
        lineInfo5.setTextSize(29);
        lineInfo5.setTextColor("#FFFFFF");
        lineInfo5.setStr("*投资需谨慎");
        lineInfo5.setWordMargin(0.1f);
        lineInfo5.setFontName("思源黑体 中等");
        // The footer box is 25 tall while the text size is 29; the line is placed by the box's top
        // and centre only.
        RectF area5 = calculateArea(189,1017,219,25);
        lineInfo5.setAlignX(1);
        lineInfo5.setAlignY(0);
        lineInfo5.setOffsetX(area5.centerX()-300);
        lineInfo5.setOffsetY(area5.top);
        lineInfo5.setAnimationType(0);
        MaterialTextLineInfo materialLineInfo5 = new MaterialTextLineInfo(lineInfo5,null,14);
        materialTextLineInfos.add(materialLineInfo5);
    }
}
