/*
 * Builds a 600 by 1067 template whose two-line heading is styled per character through WordInfo
 * entries, followed by three coloured rounded rectangles that each carry a short white label.
 */
package com.dalmeren.story.bgTemplate;

import com.valnero.animation.data.WordInfo;
import com.valnero.animation.utils.EditTextUtils;
import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

import java.util.ArrayList;

public class StoryBgTemplate46 extends StoryBgTemplate {
    public StoryBgTemplate46(){
        bgColor="#FFFFFF";
        setWidth(600);
        setHeight(1067);
        setVideoArea(19f,291f,563f,366f);

        DrawUnit drawUnit = new ImgDrawUnit("1.png", 0, 0,  600, 1067, 0);
        drawUnit.setBg(true);
        addDrawUnit(drawUnit);


        MaterialTextLineInfo textLineInfo = createMaterialTextLineInfo(67,"#6F2928","安心不要担心\n全方位保障","思源黑体 加粗",92,93,417,166,0f);
        textLineInfo.setLineMargin(0.3f);
        ArrayList<WordInfo> infos=new ArrayList<>();
        // The line break is removed before splitting, so the index m counts only visible
        // characters; this literal must stay identical to the text passed to
        // createMaterialTextLineInfo above.
        ArrayList<String> listString= EditTextUtils.splitStrWidthEmoji("安心不要担心\n全方位保障".replace("\n",""));

        for(int m=0;m<listString.size();m++) {
            String dm=EditTextUtils.getWord(listString,m);
            WordInfo wordInfo = new WordInfo();
            infos.add(wordInfo);
            wordInfo.setText(dm);
            wordInfo.setColor("#6F2928");
            // Six is the character count of the text before the line break, so the first line gets
            // size 67 in the bold face and the remaining five characters get size 45.
            if(m<6) {
                wordInfo.setSize(67);
                wordInfo.setFontName("思源黑体 加粗");
            }else{
                wordInfo.setSize(45);
                wordInfo.setFontName("思源黑体 中等");
            }
        }
        textLineInfo.setWordInfos(infos);
        addDrawUnit(textLineInfo);

        // The three rectangles share y 683 and a size of 169 by 55 and sit at x 28, 217 and 405;
        // each label below starts 31 to 32 px inside its rectangle (60 − 28, 248 − 217, 437 −
        // 405).
        drawUnit = new RoundRectangle(28,683,169,55,27.5f,
                27.5f,"#C65150","",0);
        addDrawUnit(drawUnit);
        drawUnit = new RoundRectangle(217,683,169,55,27.5f,
                27.5f,"#C65150","",0);
        addDrawUnit(drawUnit);
        drawUnit = new RoundRectangle(405,683,169,55,27.5f,
                27.5f,"#C65150","",0);
        addDrawUnit(drawUnit);


        drawUnit = createMaterialTextLineInfo(27,"#FFFFFF","多层防护","思源宋体 中等",60,690,107,39,0f);
        addDrawUnit(drawUnit);
        drawUnit = createMaterialTextLineInfo(27,"#FFFFFF","安全保障","思源宋体 中等",248,690,107,39,0f);
        addDrawUnit(drawUnit);
        drawUnit = createMaterialTextLineInfo(27,"#FFFFFF","水电分离","思源宋体 中等",437,690,107,39,0f);
        addDrawUnit(drawUnit);


    }
}
