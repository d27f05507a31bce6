/*
 * Sets up a white 600×1067 story layout with the video area set before any draw unit. It adds two
 * images flagged as background, a further image and three text units, the last with per-word
 * sizes. Each element is passed to addDrawUnit in the order it is built.
 */
package com.dalmeren.story.bgTemplate;

import com.valnero.animation.data.WordInfo;
import com.valnero.animation.utils.EditTextUtils;
import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

import java.util.ArrayList;

public class StoryBgTemplate6 extends StoryBgTemplate{
    public StoryBgTemplate6() {

        {
            bgColor = "#FFFFFF";

            //视频宽，高
            setWidth(600);
            setHeight(1067);

            //设置视频区域
            setVideoArea(10, 380, 585, 318);
        }

        {
            DrawUnit drawUnit = new ImgDrawUnit("bg.png",0,0,600,1067,0);
            drawUnit.setBg(true);

            this.addDrawUnit(drawUnit);
        }

        {
            // 1.png is flagged as background too, so two units carry that flag; it spans y 182 to
            // 829 (182+647), enclosing the video area's 380 to 698.
            DrawUnit drawUnit = new ImgDrawUnit("1.png",0,182,600,647,0);
            drawUnit.setBg(true);

            this.addDrawUnit(drawUnit);
        }

        {
            DrawUnit drawUnit = new ImgDrawUnit("2.png",383,735,202,202,0);
            this.addDrawUnit(drawUnit);
        }

        {
            MaterialTextLineInfo textLineInfo = createMaterialTextLineInfo(37,"#FFFFFF","关注我每天说电影","江城律动黑",40,8,524,44,0.29f);
            this.addDrawUnit(textLineInfo);
        }

        {
            MaterialTextLineInfo textLineInfo = createMaterialTextLineInfo(89,"#FF00A7","《迷雾森林》","庞门正道标题黑",38,142,525,89,0.02f);
            this.addDrawUnit(textLineInfo);
        }

        {
            MaterialTextLineInfo textLineInfo = createMaterialTextLineInfo(48,"#FFFFFF","3分钟带你看完一部片","摄图摩登小方体-iFonts联名",37,919,520,78,0.01f);


            // The split text must match the line's text literal above; each word gets the font
            // named below, not the one passed to createMaterialTextLineInfo.
            ArrayList<WordInfo> wordInfos = new ArrayList<>();
            ArrayList<String> words = EditTextUtils.splitStrWidthEmoji("3分钟带你看完一部片".replace("\n", ""));
            for (int i = 0; i < words.size(); i++) {
                String word = EditTextUtils.getWord(words, i);
                WordInfo wordInfo = new WordInfo();
                wordInfos.add(wordInfo);

                wordInfo.setText(word);

                wordInfo.setFontName("庞门正道标题黑");

                // Words at index 0 to 2 are sized 65 and later ones 48, all white; with a
                // per-character split, "3", "分" and "钟" come out at 65.
                if (i>=0 && i<3){
                    wordInfo.setColor("#FFFFFF");
                    wordInfo.setSize(65);
                }
                else {
                    wordInfo.setColor("#FFFFFF");
                    wordInfo.setSize(48);
                }
            }
            textLineInfo.setWordInfos(wordInfos);

            this.addDrawUnit(textLineInfo);
        }

    }
}
