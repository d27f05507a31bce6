/*
 * Builds a 600 by 1067 layout with a video slot from y 340 to 678, a full-canvas background image,
 * two smaller images, a rounded rectangle and two text lines. The second line carries a
 * per-character word list, so one character can take its own color.
 */
package com.dalmeren.story.bgTemplate;

import com.valnero.animation.data.WordInfo;
import com.valnero.animation.utils.EditTextUtils;
import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

import java.util.ArrayList;

public class StoryBgTemplate25 extends StoryBgTemplate {

    public StoryBgTemplate25() {
        bgColor = "#FFFFFF";
        setWidth(600);
        setHeight(1067);
        setVideoArea(0, 340, 600, 338);
        // The background comes from 3.png rather than bg.png. It is held as a DrawUnit, so setBg
        // is called through the base type.
        DrawUnit drawUnit = new ImgDrawUnit("3.png", 0, 0, 600, 1067, 0);
        drawUnit.setBg(true);
        addDrawUnit(drawUnit);
        addDrawUnit(new ImgDrawUnit("2.png", 183, 717, 233, 228, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 211, 64, 179, 93, 0));
        // The rectangle spans x 130 to 470 and y 172 to 220. It encloses the text box added next,
        // which spans 147 to 454 and 178 to 213. The value 24 is half its 48 height.
        addDrawUnit(new RoundRectangle(130, 172, 340, 48, 24, 24, "", "#FDF5AF", 0));

        addDrawUnit(createMaterialTextLineInfo(25, "#FEF3B5", "热烈庆祝期间店12.12营业额", "苹方 常规", 147, 178, 307, 35, 0));
        MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(58, "#FEF3B5", "突破1亿元", "联盟起艺卢帅正锐黑体", 147, 243, 308, 58, 0);
        String fontName = "联盟起艺卢帅正锐黑体";
        ArrayList<WordInfo> wordInfos = new ArrayList<>();
        String str = "突破1亿元";
        ArrayList<String> words = EditTextUtils.splitStrWidthEmoji(str.replace("\n", ""));
        for (int i = 0; i < words.size(); ++i) {
            String text = EditTextUtils.getWord(words, i);
            WordInfo wordInfo = new WordInfo();
            wordInfos.add(wordInfo);
            wordInfo.setText(text);
            wordInfo.setFontName(fontName);
            wordInfo.setSize(58);
            // If each character is one entry, indexes 0 to 4 cover 突, 破, 1, 亿 and 元. Only the
            // digit 1 then gets #FFF42B, while every entry keeps size 58.
            if (i == 2) {
                wordInfo.setColor("#FFF42B");
            } else {
                wordInfo.setColor("#FEF3B5");
            }
        }
        materialTextLineInfo.setWordInfos(wordInfos);
        addDrawUnit(materialTextLineInfo);

    }
}
