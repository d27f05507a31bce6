/*
 * Builds a 600 by 1067 poster on a solid background colour: a wide image band, a second image, a
 * dark rectangle in the middle, then eight text units. Images and text use addDrawUnit, while the
 * rectangle goes directly into the shapes list. Two of the text units are switched to vertical
 * layout before they are added.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate179 extends MaterialTemplate {

    public MaterialTemplate179() {
        setBgColor("#5D2FB7");
        setWidth(600f);
        setHeight(1067f);

        //图片1
        ImgDrawUnit img = new ImgDrawUnit("1.png", 0, 341, 600f, 385f, 0);
        addDrawUnit(img);

        //图片3
        img = new ImgDrawUnit("3.png", 77, 281, 447f, 505f, 2);
        addDrawUnit(img);

        //中间的矩形
        RoundRectangle roundRect = new RoundRectangle(115, 203, 370, 655, 0, 0, "#391D76", "", 1);
        // The rectangle spans x 115 to 485, so it is centred on x 300, about the same centre as
        // 3.png (77 to 524).
        shapes.add(roundRect);

        //---------------------------文字------------------

        //LOGO
        MaterialTextLineInfo textLineInfo = createMaterialTextLineInfo(40,"#FFAA1E","LOGO","思源黑体 加粗", 42, 985, 130, 40, 0.03f);
        addDrawUnit(textLineInfo);

        //O
        textLineInfo = createMaterialTextLineInfo(70,"#FFD52F","O","思源黑体 加粗", 28, 15, 49, 70, 0.05f);
        addDrawUnit(textLineInfo);

        //2021/07/28
        textLineInfo = createMaterialTextLineInfo(30,"#FFFFFF","2021/07/28","思源黑体 普通", 397, 35, 178, 30, 0.02f);
        addDrawUnit(textLineInfo);

        //INFINITELY
        textLineInfo = createMaterialTextLineInfo(75,"#FFFFFF","INFINITELY","思源黑体 加粗", 162, 96, 438, 75, 0.05f);
        addDrawUnit(textLineInfo);

        //CREATE
        textLineInfo = createMaterialTextLineInfo(30,"#FFFFFF","CREATE","思源黑体 普通", 13, 96, 30, 121, 0.02f);
        // A vertical unit takes a tall, narrow box: 30 wide by 121 high here, and 30 by 165 for
        // the longer TRENDING below.
        textLineInfo.setVertical(true);
        addDrawUnit(textLineInfo);

        //TRENDING
        textLineInfo = createMaterialTextLineInfo(30,"#FFFFFF","TRENDING","思源黑体 普通", 47, 95, 30, 165, 0.02f);
        textLineInfo.setVertical(true);
        addDrawUnit(textLineInfo);

        //CREATE NEWS
        textLineInfo = createMaterialTextLineInfo(38,"#FFFFFF","CREATE","思源黑体 加粗", 399, 938, 157, 38, 0.03f);
        // CREATE NEWS is split into two units stacked 45 apart (y 938 and 983), with right edges
        // at 556 and 555 so they line up on the right.
        addDrawUnit(textLineInfo);
        textLineInfo = createMaterialTextLineInfo(38,"#FFFFFF","NEWS","思源黑体 加粗", 436, 983, 119, 38, 0.03f);
        addDrawUnit(textLineInfo);
    }

}
