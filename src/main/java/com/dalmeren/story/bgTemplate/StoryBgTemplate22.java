/*
 * Builds a 600 by 1067 layout with a background image, a video slot, two plain text lines and one
 * line whose characters get individual sizes. The per-word list is split from the same string and
 * font as that line and attached to it before the line is added.
 */
package com.dalmeren.story.bgTemplate;

import com.valnero.animation.data.WordInfo;
import com.valnero.animation.utils.EditTextUtils;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

import java.util.ArrayList;

public class StoryBgTemplate22 extends StoryBgTemplate {

    public StoryBgTemplate22() {
        bgColor = "#FFFFFF";
        setWidth(600);
        setHeight(1067);
        setVideoArea(0, 364, 600, 338);
        ImgDrawUnit imgDrawUnit = new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0);
        imgDrawUnit.setBg(true);
        addDrawUnit(imgDrawUnit);

        addDrawUnit(createMaterialTextLineInfo(88, "#006903", "《每日鲜果》", "龚帆免费体", 17, 113, 566, 123, 0));
        addDrawUnit(createMaterialTextLineInfo(41, "#006903", "无污染，纯天然，高营养", "苹方 常规", 75, 236, 449, 58, 0));
        String str = "新店开张，第二杯半价".replace("\n", "");
        String fontName = "庞门正道标题黑";
        ArrayList<WordInfo> wordInfos = new ArrayList<>();
        // If every character becomes one entry, indexes run 0 to 9. Indexes 5 to 7 then pick 第二杯,
        // which get size 55, while the rest get 42.
        ArrayList<String> words = EditTextUtils.splitStrWidthEmoji(str);
        for (int i = 0; i < words.size(); ++i) {
            String text = EditTextUtils.getWord(words, i);
            WordInfo wordInfo = new WordInfo();
            wordInfos.add(wordInfo);
            wordInfo.setText(text);
            wordInfo.setFontName(fontName);
            // Both branches set the same color, so only the size differs. Editing the text changes
            // which characters this index range hits.
            if (i >= 5 && i < 8) {
                wordInfo.setColor("#006903");
                wordInfo.setSize(55);
            } else {
                wordInfo.setColor("#006903");
                wordInfo.setSize(42);
            }
        }
        // The text and font repeat str and fontName, so the word list lines up with this line's
        // text.
        MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(42, "#006903", "新店开张，第二杯半价", "庞门正道标题黑", 103, 773, 421, 55, 0);
        materialTextLineInfo.setWordInfos(wordInfos);
        addDrawUnit(materialTextLineInfo);
    }
}
