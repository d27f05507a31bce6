/*
 * Builds a 600×1067 layout in the constructor. It adds a background image, an emblem image and
 * three text lines around a video slot. The middle line also gets a per-character WordInfo list
 * that colours its digit runs separately from the rest.
 */
package com.dalmeren.story.bgTemplate;

import com.valnero.animation.data.WordInfo;
import com.valnero.animation.utils.EditTextUtils;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

import java.util.ArrayList;

public class StoryBgTemplate41 extends StoryBgTemplate {
    public StoryBgTemplate41() {
        super();
        bgColor = "#FFFFFF";//背景颜色
        setWidth(600);//直板尺寸
        setHeight(1067);
        // 1067 minus 338 minus 361 gives y 368, so the slot ends at 706.
        setVideoArea(0, 1067 - 338 - 361, 600, 338);//视频摆放区域

        ImgDrawUnit friendUnit = new ImgDrawUnit("1.png", 0, 0, 600, 1067, 0);
        friendUnit.setBg(true);
        addDrawUnit(friendUnit);

        ImgDrawUnit materialImage = new ImgDrawUnit("2.png", 90, 98, 420, 183, 0);
        addDrawUnit(materialImage);

        MaterialTextLineInfo materialTextLineUnit = createMaterialTextLineInfo(50, "#FFFFFF", "钜惠来袭 全场五折",
                "思源黑体 粗体", 94f, 755f, 412, 74, 0f);
        addDrawUnit(materialTextLineUnit);

        // The yellow index ranges in the loop below are positions in this string, so any edit to
        // it needs those indices updated.
        String str = "跨店铺满399减100 满618减160";
        MaterialTextLineInfo materialTextLineUnit2 = createMaterialTextLineInfo(25, "#FFFFFF", str,
                "思源黑体 粗体", 37f, 842f, 528, 38, 0f);
        ArrayList<WordInfo> wordInfoList = new ArrayList<>();
        // 数字部分单独着色
        ArrayList<String> textList = EditTextUtils.splitStrWidthEmoji(str.replace("\n", ""));
        for (int i = 0; i < textList.size(); i++) {
            String word = EditTextUtils.getWord(textList, i);
            WordInfo wordInfo = new WordInfo();
            wordInfoList.add(wordInfo);
            wordInfo.setText(word);
            wordInfo.setFontName("思源黑体 粗体");
            wordInfo.setSize(25);
            // If each character becomes one entry, indices 4–6, 8–10, 13–15 and 17–19 are 399,
            // 100, 618 and 160, with the space at 11. That way only the digits turn yellow.
            if (i == 4 ||i==5||i==6) {
                wordInfo.setColor("#FFD114");
            } else if (i == 8 ||i==9||i==10) {
                wordInfo.setColor("#FFD114");
            } else if (i == 13 ||i==14||i==15) {
                wordInfo.setColor("#FFD114");
            } else if (i == 17 ||i==18||i==19) {
                wordInfo.setColor("#FFD114");
            } else {
                wordInfo.setColor("#FFFFFF");
            }
        }
        // The list holds one WordInfo per entry of textList, each with the same font and size 25
        // as the line itself.
        materialTextLineUnit2.setWordInfos(wordInfoList);
        addDrawUnit(materialTextLineUnit2);

        MaterialTextLineInfo materialTextLineUnit3 = createMaterialTextLineInfo(25, "#FFFFFF", "双11大促 千万别错过",
                "思源黑体 细体", 184f, 892f, 233, 38, 0f);
        addDrawUnit(materialTextLineUnit3);
    }
}
