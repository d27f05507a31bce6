/*
 * Builds a poster on the 600 by 1067 white canvas from seven image units and four text lines,
 * numbered 0 to 6 and then 7 to 10 in one sequence. Three of the lines use the plain recipe of id,
 * size, color, string, font and offsets from a calculateArea box. The third line also gets render
 * mode 3 and one WordInfo per unit returned by splitStrWidthEmoji, styled by index so that only
 * its second row gets a separate color and size.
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

public class MaterialTemplate74 extends MaterialTemplate{
    public MaterialTemplate74() {
        bgColor = "#FFFFFF";
        setWidth(600f);
        setHeight(1067f);

        ImgDrawUnit imgDrawUnit0 = new ImgDrawUnit("bg.png", 0f, 0f, 600f, 1067f, 0); imgDrawUnits.add(imgDrawUnit0);
        ImgDrawUnit imgDrawUnit1 = new ImgDrawUnit("1.png", 38f, 164f, 106f, 106f, 1); imgDrawUnits.add(imgDrawUnit1);
        ImgDrawUnit imgDrawUnit2 = new ImgDrawUnit("2.png", 122f, 184f, 358f, 358f, 2); imgDrawUnits.add(imgDrawUnit2);
        ImgDrawUnit imgDrawUnit3 = new ImgDrawUnit("3.png", 18f, 287f, 68f, 68f, 3); imgDrawUnits.add(imgDrawUnit3);
        ImgDrawUnit imgDrawUnit4 = new ImgDrawUnit("4.png", 51f, 620f, 60f, 68f, 4); imgDrawUnits.add(imgDrawUnit4);
        ImgDrawUnit imgDrawUnit5 = new ImgDrawUnit("5.png", 488f, 130f, 60f, 60f, 5); imgDrawUnits.add(imgDrawUnit5);
        // This 313 square sits inside the 358 square added above: their centers are (299.5, 362.5)
        // and (301, 363), so it is nested almost exactly within it.
        ImgDrawUnit imgDrawUnit6 = new ImgDrawUnit("二维码.png", 143f, 206f, 313f, 313f, 6); imgDrawUnits.add(imgDrawUnit6);


        LineInfo lineInfo0 = new LineInfo();
        lineInfo0.setId("sid_" + UID.next());
        lineInfo0.setTextSize(47);
        lineInfo0.setTextColor("#FFE700");
        lineInfo0.setStr("码上行动");
        // Only this line sets a word margin, and only the two-row line below sets a line margin;
        // the other lines leave both unset.
        lineInfo0.setWordMargin(0.2f);
        lineInfo0.setFontName("庞门正道标题黑");
        RectF rectf0 = calculateArea(139f, 118f, 349f, 47f);
        lineInfo0.setAlignX(1);
        lineInfo0.setAlignY(0);
        lineInfo0.setOffsetX(rectf0.centerX() - 300f);
        lineInfo0.setOffsetY(rectf0.top);
        lineInfo0.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo0 = new MaterialTextLineInfo(lineInfo0, null, 7);
        materialTextLineInfos.add(materialTextLineInfo0);

        LineInfo lineInfo1 = new LineInfo();
        lineInfo1.setId("sid_" + UID.next());
        lineInfo1.setTextSize(95);
        lineInfo1.setTextColor("#FFE700");
        lineInfo1.setStr("扫码关注");
        lineInfo1.setFontName("锐字真言体");
        RectF rectf1 = calculateArea(109f, 560f, 382f, 97f);
        lineInfo1.setAlignX(1);
        lineInfo1.setAlignY(0);
        lineInfo1.setOffsetX(rectf1.centerX() - 300f);
        lineInfo1.setOffsetY(rectf1.top);
        lineInfo1.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo1 = new MaterialTextLineInfo(lineInfo1, null, 8);
        materialTextLineInfos.add(materialTextLineInfo1);

        LineInfo lineInfo2 = new LineInfo();
        lineInfo2.setId("sid_" + UID.next());
        lineInfo2.setTextSize(95);
        lineInfo2.setTextColor("#FFE700");
        lineInfo2.setStr("即日起，扫码关注即可获得\n精美礼品一份");
        lineInfo2.setLineMargin(0.1f);
        lineInfo2.setFontName("庞门正道标题黑");
        RectF rectf2 = calculateArea(81f, 688f, 453f, 127f);
        lineInfo2.setAlignX(1);
        lineInfo2.setAlignY(0);
        lineInfo2.setOffsetX(rectf2.centerX() - 300f);
        lineInfo2.setOffsetY(rectf2.top);
        lineInfo2.setAnimationType(0);
        // Render mode 3 is set only on the line that carries per-word styling.
        lineInfo2.setRenderMode(3);
        ArrayList<WordInfo> wordInfos0 = new ArrayList<>();
        lineInfo2.setWordInfos(wordInfos0);
        // The line break is removed before splitting, so indices count only the text's own units:
        // the first row has 12 characters at indices 0 to 11, and the second row's six characters
        // take 12 to 17.
        ArrayList objects0 = EditTextUtils.splitStrWidthEmoji(lineInfo2.getStr().replace("\n", ""));
        // Exactly one WordInfo is added per split unit and in the same order, so index i here
        // matches position i in the text without its break.
        for (int i = 0; i < objects0.size(); i++) {
            String word = EditTextUtils.getWord(objects0, i);
            WordInfo wordInfo = new WordInfo();
            wordInfos0.add(wordInfo);
            wordInfo.setText(word);
            wordInfo.setFontName("庞门正道标题黑");
            // The fixed bounds 12 and 18 select exactly the second row; editing the first row's
            // wording changes its length and moves the highlight onto other characters, so the
            // bounds must be updated along with the text.
            if ((i >= 12) && (i < 18)) {
                wordInfo.setColor("#E01BFF");
                wordInfo.setSize(45);
            } else {
                wordInfo.setColor("#FFFFFF");
                wordInfo.setSize(36);
            }
        }
        MaterialTextLineInfo materialTextLineInfo2 = new MaterialTextLineInfo(lineInfo2, null, 9);
        materialTextLineInfos.add(materialTextLineInfo2);


        LineInfo lineInfo3 = new LineInfo();
        lineInfo3.setId("sid_" + UID.next());
        lineInfo3.setTextSize(35);
        lineInfo3.setTextColor("#E01BFF");
        lineInfo3.setStr("截止时间：2021年07月23日");
        lineInfo3.setFontName("庞门正道标题黑");
        // The last line, number 10, goes back to the plain recipe without word styling.
        RectF rectf3 = calculateArea(81f, 968f, 432f, 35f);
        lineInfo3.setAlignX(1);
        lineInfo3.setAlignY(0);
        lineInfo3.setOffsetX(rectf3.centerX() - 300f);
        lineInfo3.setOffsetY(rectf3.top);
        lineInfo3.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo3 = new MaterialTextLineInfo(lineInfo3, null, 10);
        materialTextLineInfos.add(materialTextLineInfo3);
    }
}
