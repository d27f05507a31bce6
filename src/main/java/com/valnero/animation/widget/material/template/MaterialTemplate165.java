/*
 * Builds a fixed 600×1067 layout with a white background color, a background image, three further
 * images, two vertical text columns, a centered headline, a two-size price line and a multi-line
 * English paragraph. Every element goes through addDrawUnit in the order written; nothing is added
 * to shapes here.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.data.WordInfo;
import com.valnero.animation.utils.EditTextUtils;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

import java.util.ArrayList;

public class MaterialTemplate165 extends MaterialTemplate{
    public MaterialTemplate165(){
        //画布大小
        this.setWidth(600f);
        this.setHeight(1067f);
        this.bgColor = "#FFFFFF";
        //文件名，x, y, width, height, rotate
        // 背景图（只在最下面一层填充一次就可以了）
        addDrawUnit(new ImgDrawUnit("b g.png", 0, 0, 600, 1067, 0));
        //图片
        ImgDrawUnit point = new ImgDrawUnit("1.png", 72, 58, 457, 457, 0);
        addDrawUnit(point);

        //图片
        ImgDrawUnit point2 = new ImgDrawUnit("2.png", 0, 594, 600, 472, 0);
        addDrawUnit(point2);

        //图片
        ImgDrawUnit shoes = new ImgDrawUnit("3.png", 160, 140, 280, 292, 0);
        // The 3.png box (x 160–440, y 140–432) lies wholly inside the 1.png box (x 72–529, y
        // 58–515) and is added after it.
        addDrawUnit(shoes);
        MaterialTextLineInfo productType = createMaterialTextLineInfo(31, "#C9A17D", "精致搭配", "胡晓波男神体", 42, 253, 62, 134, 0f);
        // Marked vertical, so the box is tall and narrow, 62×134: four characters at size 31 total
        // 124, under the 134 px height.
        productType.setVertical(true);
        addDrawUnit(productType);

        MaterialTextLineInfo enTitle = createMaterialTextLineInfo(23, "#C9A17D", "SPEach", "胡晓波男神体", 480, 235, 65, 149, 0.14f);
        enTitle.setVertical(true);
        addDrawUnit(enTitle);

        // x 144 plus width 312 ends at 456, leaving 144 px on both sides of the 600 px canvas, so
        // the headline is centered.
        MaterialTextLineInfo title = createMaterialTextLineInfo(66, "#C9A17D", "今日热推", "胡晓波男神体", 144, 552, 312, 69, 0.12f);
        addDrawUnit(title);

        //现价，前三个字小号，其余大号
        ArrayList<WordInfo> endPriceWordInfoList = new ArrayList<>();
        String text2 = "心动价 1999元";
        text2 = text2.replace("\n", "");
        ArrayList<String> text3 = EditTextUtils.splitStrWidthEmoji(text2);
        for (int i = 0; i < text3.size(); i ++){
            String word = EditTextUtils.getWord(text3, i);
            WordInfo wordInfo = new WordInfo();
            endPriceWordInfoList.add(wordInfo);
            wordInfo.setText(word);
            wordInfo.setFontName("锐字真言体");
            // Only size changes between branches: if each character is one unit, 心动价 at indices
            // 0–2 gets 38, and the space, digits and 元 get 53.
            if (i < 3){
                wordInfo.setColor("#C9A17D");
                wordInfo.setSize(38);
            } else {
                wordInfo.setColor("#C9A17D");
                wordInfo.setSize(53);
            }
        }
        MaterialTextLineInfo endPrice = createMaterialTextLineInfo(42, "#C9A17D", "心动价 1999元", "锐字真言体", 127, 692, 360, 53, 0f);
        endPrice.setWordInfos(endPriceWordInfoList);
        addDrawUnit(endPrice);


        MaterialTextLineInfo enTitle2 = createMaterialTextLineInfo(29, "#C9A17D", "WHEN THE BUSTLING AND QUIET\nCAUSE DISAGREEMENT, THE\nMOST BEAUTIFUL IS NOT\nHELPLESS TURNED, BUT ITS\nCAPABILITY. ",  "思源黑体 普通", 96,833,417,129,0.02f);
        addDrawUnit(enTitle2);

    }
}
