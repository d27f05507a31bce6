/*
 * Builds a 600 by 1067 poster: a full-canvas background image, two stacked pictures, two large
 * letters with alpha 128 on layer 1, a vertical logo, and two more text units, one of them the
 * description turned sideways. Every unit goes through addDrawUnit; alpha, layer index, vertical
 * layout and rotation are each set between a unit's creation and its adding.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate181 extends MaterialTemplate {

    public MaterialTemplate181() {
        setBgColor("#B06DE9");
        setWidth(600f);
        setHeight(1067f);

        //图片2（背景）
        ImgDrawUnit img = new ImgDrawUnit("2.png", 0, 0, 600f, 1067f, 2);
        addDrawUnit(img);

        //图片3
        img = new ImgDrawUnit("3.png", 126, 233, 348f, 600f, 0);
        addDrawUnit(img);

        //图片4
        img = new ImgDrawUnit("4.png", 155, 377, 290f, 312f, 0);
        addDrawUnit(img);

        //---------------------------文字------------------

        MaterialTextLineInfo textLineInfo = createMaterialTextLineInfo(35,"#FFFFFF","MOTION","思源黑体 加粗", 35, 35, 144, 35, 0);
        addDrawUnit(textLineInfo);

        // B and K sit in opposite corners: B spans x 380 to 549 near the top, and K starts at x 40
        // and ends at y 957 near the bottom.
        textLineInfo = createMaterialTextLineInfo(248,"#FFFFFF","B","思源黑体 加粗", 380, 86, 169, 248, 0);
        textLineInfo.setAlpha(128);
        textLineInfo.setIndex(1);//位于图层1
        addDrawUnit(textLineInfo);

        textLineInfo = createMaterialTextLineInfo(248,"#FFFFFF","K","思源黑体 加粗", 40, 709, 171, 248, 0);
        textLineInfo.setAlpha(128);
        textLineInfo.setIndex(1);//位于图层1
        addDrawUnit(textLineInfo);

        //LOGO
        textLineInfo = createMaterialTextLineInfo(42,"#DC5001","LOGO","思源黑体 加粗", 528, 469, 42, 128, 0.03f);
        // The vertical logo box is 42 wide and 128 tall and ends at x 570, along the right edge.
        textLineInfo.setVertical(true);
        addDrawUnit(textLineInfo);

        textLineInfo = createMaterialTextLineInfo(24,"#FFFFFF","THINKING FORWARD POWERING NOW","思源黑体 中等", 76, 1010, 448, 24, 0);
        addDrawUnit(textLineInfo);

        //文字描述
        String str = "WHEN THE BUSTLING AND QUIET CAUSE DISAGREEMENT,\n" +
                "THE MOST BEAUTIFUL IS NOT HELPLESS TURNED, BUT ITS \n" +
                "CAPABILITY.";
        // The box is 43 wide and 417 tall, the swap of the 417 by 43 box that MaterialTemplate180
        // uses for the same text, to match the 90 degree turn below.
        textLineInfo = createMaterialTextLineInfo(14,"#FFFFFF",str,"思源黑体 加粗", 33, 500, 43, 417, 0);
        textLineInfo.setRotateDegree(90);
        addDrawUnit(textLineInfo);

    }

}
