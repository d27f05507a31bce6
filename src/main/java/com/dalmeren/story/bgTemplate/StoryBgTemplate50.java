/*
 * Builds a 600 by 1067 template with a background image, a small tagline, a four-character heading
 * whose font weight changes mid-word through WordInfo entries, a white tag with orange text, and
 * an orange box holding a two-line white caption.
 */
package com.dalmeren.story.bgTemplate;

import com.valnero.animation.data.WordInfo;
import com.valnero.animation.utils.EditTextUtils;
import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

import java.util.ArrayList;

public class StoryBgTemplate50 extends StoryBgTemplate {
    public StoryBgTemplate50(){
        bgColor="#FFFFFF";
        setWidth(600);
        setHeight(1067);
        setVideoArea(19f,291f,563f,366f);

        DrawUnit drawUnit = new ImgDrawUnit("1.png", 0, 0,  600, 1067, 0);
        drawUnit.setBg(true);
        addDrawUnit(drawUnit);


        drawUnit = createMaterialTextLineInfo(25,"#FFFFFF","新鲜采摘","思源黑体 细体",36,90,267,38,0.42f);
        addDrawUnit(drawUnit);

        MaterialTextLineInfo textLineInfo = createMaterialTextLineInfo(60,"#FFFFFF","每日鲜橙","思源黑体 细体",33,128,240,89,0f);

        ArrayList<WordInfo> infos=new ArrayList<>();
        // The split result drives one WordInfo per entry; the literal must match the heading text
        // passed above, and the line-break removal has no effect here because this text contains
        // none.
        ArrayList<String> listString= EditTextUtils.splitStrWidthEmoji("每日鲜橙".replace("\n",""));

        for(int m=0;m<listString.size();m++) {
            String dm=EditTextUtils.getWord(listString,m);
            WordInfo wordInfo = new WordInfo();
            infos.add(wordInfo);
            wordInfo.setText(dm);
            wordInfo.setSize(60);
            wordInfo.setColor("#FFFFFF");
            // Indices 0 and 1, the first two characters, keep the light face of the line; indices
            // 2 and 3 switch to bold, while size 60 and the colour stay the same as the line's.
            if(m<2) {
                wordInfo.setFontName("思源黑体 细体");
            }else{
                wordInfo.setFontName("思源黑体 加粗");
            }
        }
        textLineInfo.setWordInfos(infos);
        addDrawUnit(textLineInfo);

        drawUnit = new RoundRectangle(36,216,237,41,10,10, "#FFFFFF","",0);
        addDrawUnit(drawUnit);

        drawUnit = createMaterialTextLineInfo(27,"#FE8E17","多种维生素C营养","思源宋体 中等",53,216,204,39,0f);
        addDrawUnit(drawUnit);

        drawUnit = new RoundRectangle(62,674,477, 92,10,10,"#FE8F1A","",0);
        addDrawUnit(drawUnit);
        textLineInfo = createMaterialTextLineInfo(27,"#FFFFFF","原生态农家自然甜鲜橙优质果肉\n脆甜汁多新鲜采摘","思源黑体 粗体",92,682,417,78,0.05f);
        textLineInfo.setLineMargin(0.12f);
        addDrawUnit(textLineInfo);


    }
}
