/*
 * Builds a 600 by 1067 poster on a black background: two overlapping images, a rectangular outline
 * frame, and seven text units stacked down the centre. Images and text are added with addDrawUnit,
 * while the frame goes directly into shapes after its stroke width is set.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate180 extends MaterialTemplate {

    public MaterialTemplate180() {
        setBgColor("#000000");
        setWidth(600f);
        setHeight(1067f);

        //图片1
        ImgDrawUnit img = new ImgDrawUnit("1.png", 72, 304, 458f, 458f, 0);
        addDrawUnit(img);

        //图片2
        img = new ImgDrawUnit("2.png", 103, 132, 397f, 598f, 0);
        addDrawUnit(img);

        //边框
        RoundRectangle roundRect = new RoundRectangle(41, 35, 518, 986, 0, 0, "", "#FF0000", 1);
        roundRect.setStrokeWidth(2);
        shapes.add(roundRect);

        //---------------------------文字------------------

        MaterialTextLineInfo textLineInfo = createMaterialTextLineInfo(18,"#FFFFFF","AFTERGLOW CLUB PRESENTS","方正黑体简体", 149, 54, 303, 21, 0.01F);
        addDrawUnit(textLineInfo);

        textLineInfo = createMaterialTextLineInfo(100,"#FFFFFF","写意派","庞门正道轻松体", 149, 478, 321, 110, 0.07f);
        addDrawUnit(textLineInfo);

        // The title block stacks tightly: 写意派 ends at y 588 (478 plus 110), exactly where ELASTIC
        // starts, and SOUND follows 60 lower at 648.
        textLineInfo = createMaterialTextLineInfo(53,"#FFFFFF","ELASTIC","方正黑体简体", 177, 588, 248, 59, 0.04f);
        addDrawUnit(textLineInfo);

        textLineInfo = createMaterialTextLineInfo(53,"#FFFFFF","SOUND","方正黑体简体", 195, 648, 211, 59, 0.04f);
        addDrawUnit(textLineInfo);

        //2021/07/28
        textLineInfo = createMaterialTextLineInfo(30,"#FFFFFF","2021/07/28","锐字真言体", 197, 819, 207, 31, 0.02F);
        addDrawUnit(textLineInfo);

        textLineInfo = createMaterialTextLineInfo(24,"#FFFFFF","THINKING FORWARD POWERING NOW","思源黑体 中等", 77, 869, 448, 24, 0);
        addDrawUnit(textLineInfo);

        //文字描述
        String str = "WHEN THE BUSTLING AND QUIET CAUSE DISAGREEMENT,\n" +
                "THE MOST BEAUTIFUL IS NOT HELPLESS TURNED, BUT ITS \n" +
                "CAPABILITY.";
        // The description is one unit whose newlines break it into three lines within a 417 by 43
        // box.
        textLineInfo = createMaterialTextLineInfo(14,"#FFFFFF",str,"思源黑体 加粗", 93, 957, 417, 43, 0);
        addDrawUnit(textLineInfo);
    }

}
