/*
 * Lays out a story template on a white 600×1067 canvas with a video area inset from the edges. It
 * adds, in order, a full-canvas background image, a title whose words get separate fonts, a
 * translucent rounded rectangle and two small English labels. Each element is built in its own
 * brace block and passed to addDrawUnit.
 */
package com.dalmeren.story.bgTemplate;

import com.valnero.animation.data.WordInfo;
import com.valnero.animation.utils.EditTextUtils;
import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

import java.util.ArrayList;

public class StoryBgTemplate53 extends StoryBgTemplate{
    public StoryBgTemplate53() {

        {
            bgColor = "#FFFFFF";

            //视频宽，高
            setWidth(600);
            setHeight(1067);

            //设置视频区域
            setVideoArea(70, 235, 460, 348);
        }

        {
            DrawUnit drawUnit = new ImgDrawUnit("1.png",0,0,600,1067,0);
            drawUnit.setBg(true);

            this.addDrawUnit(drawUnit);
        }

        {
            MaterialTextLineInfo textLineInfo = createMaterialTextLineInfo(60,"#FFFFFF","每日热点","思源黑体 细体",180,64,240,89,0);

            // Splits the same title literal passed above into words and builds one WordInfo per
            // word, each with size 60 and white like the line itself; the literal here must stay
            // identical to the line's text or the styles will not line up with its words.
            ArrayList<WordInfo> wordInfos = new ArrayList<>();
            ArrayList<String> words = EditTextUtils.splitStrWidthEmoji("每日热点".replace("\n", ""));

            for (int i = 0; i < words.size(); i++) {
                String word = EditTextUtils.getWord(words, i);
                WordInfo wordInfo = new WordInfo();
                wordInfos.add(wordInfo);

                wordInfo.setText(word);
                wordInfo.setSize(60);
                wordInfo.setColor("#FFFFFF");

                // The first two words get the thin weight and the rest the bold one; if the split
                // yields one entry per character, 每日 comes out thin and 热点 bold.
                if (i < 2) wordInfo.setFontName("思源黑体 极细");
                else wordInfo.setFontName("思源黑体 加粗");
            }

            textLineInfo.setWordInfos(wordInfos);
            this.addDrawUnit(textLineInfo);
        }

        {
            RoundRectangle drawUnit = new RoundRectangle(113, 778, 375, 83, 41.5f, 41.5f,"#2FFFFFFF", "", 0);
            this.addDrawUnit(drawUnit);
        }

        {
            MaterialTextLineInfo textLineInfo = createMaterialTextLineInfo(21,"#FFFFFF","BOOKMARKS","思源黑体 粗体",224,812,154,17,0.02f);
            this.addDrawUnit(textLineInfo);
        }

        {
            MaterialTextLineInfo textLineInfo = createMaterialTextLineInfo(21,"#FFFFFF","Gallery\nSettings","思源黑体 细体",243,875,113,150,0.02f);
            textLineInfo.setLineMargin(0.54f);
            this.addDrawUnit(textLineInfo);
        }
    }
}
