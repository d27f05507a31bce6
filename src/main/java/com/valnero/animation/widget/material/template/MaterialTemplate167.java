/*
 * Builds a fixed 600×1067 layout: a background image, three further images, two stacked English
 * headlines, a framed Chinese title, a discount shown in two character sizes and a small English
 * paragraph at the bottom. The frame goes into the inherited shapes list; everything else is
 * registered through addDrawUnit in the order written, with one reused text-line variable.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.data.WordInfo;
import com.valnero.animation.utils.EditTextUtils;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

import java.util.ArrayList;

public class MaterialTemplate167 extends MaterialTemplate{
    public MaterialTemplate167(){
        //画布大小
        this.setWidth(600f);
        this.setHeight(1067f);
        //文件名，x, y, width, height, rotate
        //背景图（只在最下面一层填充一次就可以了）
        addDrawUnit(new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0));
        //图片
        ImgDrawUnit point2 = new ImgDrawUnit("2.png", 0, 680, 600, 387, 0);
        addDrawUnit(point2);

        //图片
        ImgDrawUnit point3 = new ImgDrawUnit("3.png", 51, 645, 505, 265, 0);
        // 3.png (y 645–910) overlaps the top of 2.png (y 680–1067) and is added after it.
        addDrawUnit(point3);

        //图片
        ImgDrawUnit point4 = new ImgDrawUnit("4.png", 402, 438, 111, 111, 0);
        addDrawUnit(point4);
        MaterialTextLineInfo textLineInfo;

        //文字行属性
        //字体大小,颜色，文本，字体名称，x, y, width, height, 字间距（相对大小）
        textLineInfo = createMaterialTextLineInfo(23, "#5B3421", "全/网/独/家/首/发", "方正书宋简体", 27, 14, 555, 33, 0.32f);
        addDrawUnit(textLineInfo);

        // The two headlines share size 78 and height 78; CHILDREN starts at y 191, exactly where
        // FLASGION ends (113 + 78).
        textLineInfo = createMaterialTextLineInfo(78, "#5B3421", "FLASGION", "思源黑体 加粗", 104, 113, 398, 78, 0f);
        addDrawUnit(textLineInfo);

        textLineInfo = createMaterialTextLineInfo(78, "#5B3421", "CHILDREN",  "思源黑体 加粗", 98, 191, 405, 78, 0f);
        addDrawUnit(textLineInfo);

        //外框
        RoundRectangle roundRectangle3 = new RoundRectangle(105,293, 398,130,0f,0f,"#5B3421","", 3);
        // The frame spans x 105–503, y 293–423; the 潮童衣舍 line at x 148–458, y 319–397 sits inside
        // it with 26 px above and below.
        shapes.add(roundRectangle3);

        textLineInfo = createMaterialTextLineInfo(78, "#FFFFFF", "潮童衣舍", "思源黑体 加粗", 148, 319, 310, 78, 0f);
        addDrawUnit(textLineInfo);

        //折扣，首字大号，其余小号
        ArrayList<WordInfo> endPriceWordInfoList = new ArrayList<>();
        String p2 = "8折";
        p2 = p2.replace("\n", "");
        ArrayList<String> p3 = EditTextUtils.splitStrWidthEmoji(p2);
        for (int i = 0; i < p3.size(); i ++){
            String word = EditTextUtils.getWord(p3, i);
            WordInfo wordInfo = new WordInfo();
            endPriceWordInfoList.add(wordInfo);
            wordInfo.setText(word);
            wordInfo.setFontName("王汉宗粗黑体一实阴");
            // If 8折 splits into one unit per character, index 0 is 8 at size 196 and 折 falls to
            // 108; only the size differs between branches.
            if (i < 1){
                wordInfo.setColor("#5B3421");
                wordInfo.setSize(196);
            } else {
                wordInfo.setColor("#5B3421");
                wordInfo.setSize(108);
            }
        }
        // The line's own size 186 matches its box height 186, while the attached WordInfo list
        // carries the 196 and 108 sizes per character.
        MaterialTextLineInfo endPrice2 = createMaterialTextLineInfo(186, "#5B3421", "8折", "王汉宗粗黑体一实阴", 199, 461, 203, 186, 0f);
        endPrice2.setWordInfos(endPriceWordInfoList);
        addDrawUnit(endPrice2);


        textLineInfo = createMaterialTextLineInfo(13, "#5B3421", "Whole network starting brand children's casual shoes  Whole\nnetwork starting brand children's casual shoes Whole network starting brand children's\ncasual shoes Whole network starting brand children's casual\nshoes Whole network starting brand children's casual shoes",  "思源黑体 普通", 8,1003,583,53,0f);
        addDrawUnit(textLineInfo);

    }
}
