/*
 * Composes a 600 by 1067 poster from a background image, two overlapping pictures, a filled circle
 * and six text units, two of which are tilted. Images and text go through addDrawUnit, while the
 * circle is appended straight to the shapes list. Rotation is set on each tilted headline after it
 * is created and before it is added.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate178 extends MaterialTemplate {

    public MaterialTemplate178() {
        setWidth(600f);
        setHeight(1067f);

        //背景
        ImgDrawUnit img = new ImgDrawUnit("bg.png", 0, 0, 600f, 1067f, 0);
        addDrawUnit(img);

        //图片1
        img = new ImgDrawUnit("1.png", 61, 188, 388f, 690f, 0);
        addDrawUnit(img);

        //图片2
        img = new ImgDrawUnit("2.png", 42, 213, 517f, 742f, 0);
        addDrawUnit(img);

        //---------------------------文字------------------

        //LOGO
        MaterialTextLineInfo textLineInfo = createMaterialTextLineInfo(33,"#FFFFFF","LOGO","锐字真言体", 46, 35, 88, 33, 0);
        addDrawUnit(textLineInfo);

        //2021/07
        textLineInfo = createMaterialTextLineInfo(38,"#FFFFFF","2021/07","腾祥潮圆简", 380, 30, 178, 45, 0.03f);
        addDrawUnit(textLineInfo);

        textLineInfo = createMaterialTextLineInfo(56,"#FFFFFF","REALMODELS","思源黑体 加粗", 154, 180, 409, 56, 0.04f);
        addDrawUnit(textLineInfo);

        //补充圆形
        RoundRectangle roundRect = new RoundRectangle(90, 427, 420, 420, 210, 210, "#1F5CD1", "", 3);
        // A corner radius of 210 on a 420 by 420 box is exactly half the side, so the rectangle
        // draws as a full circle centred at (300, 637).
        shapes.add(roundRect);

        //新趋势
        textLineInfo = createMaterialTextLineInfo(93,"#FFFFFF","新趋势","江城律动黑", 49, 550, 309, 263, 0.06f);
        // Both headlines share the same 309 by 263 box and a 315 degree rotation; the second one
        // is shifted 187 right and 50 down from the first (236 minus 49, 600 minus 550).
        textLineInfo.setRotateDegree(315);
        addDrawUnit(textLineInfo);

        //新思维
        textLineInfo = createMaterialTextLineInfo(93,"#FFFFFF","新思维","江城律动黑", 236, 600, 309, 263, 0.06f);
        textLineInfo.setRotateDegree(315);
        addDrawUnit(textLineInfo);

        //说明文字
        String str = "when the bustling and quiet cause disagreement, the\n" +
                "most beautiful is not helpless turned, but\n" +
                "its capability. ";
        textLineInfo = createMaterialTextLineInfo(18,"#FFFFFF",str,"思源黑体 加粗", 24, 990, 552, 55, 0.01f);
        addDrawUnit(textLineInfo);
    }

}
