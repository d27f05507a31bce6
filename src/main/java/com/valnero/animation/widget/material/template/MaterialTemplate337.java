/*
 * Lays out a 600 by 1067 canvas with three images, a right-aligned two-line heading, a vertical
 * line of text and a three-line caption near the bottom.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate337 extends MaterialTemplate{

    public MaterialTemplate337(){
        setWidth(600f);
        setHeight(1067f);
        addDrawUnit(new ImgDrawUnit("3.png",0f,0f,600f,1067f,0));
        addDrawUnit(new ImgDrawUnit("2.png",0f,560f,368f,262f,0));
        addDrawUnit(new ImgDrawUnit("1.png",300f,211f,264f,393f,0));
        MaterialTextLineInfo txt = createMaterialTextLineInfo(25,"#FFFFFF","TEACHER'S\nDAY","苹方 常规",417f,30f,148f,70f,0f);
        // setAlignRight receives the same 417 and 148 used for the heading's box, so the alignment
        // works from that box, whose far edge is 417 + 148 = 565.
        txt.setAlignRight(417f,148f);
        addDrawUnit(txt);
        MaterialTextLineInfo txt2 = createMaterialTextLineInfo(20,"#FFFFFF","您以三尺讲台 赠我星辰大海","思源宋体 中等",78f,100f,29f,379f,0f);
        txt2.setVertical(true);
        addDrawUnit(txt2);

        // The caption contains two \n breaks, which give three lines in a 507 by 105 box.
        MaterialTextLineInfo txt3 = createMaterialTextLineInfo(25,"#FFFFFF","时光承匠心，感谢您的谆谆教诲\n感谢您对我们的悉心 栽培，匠心育人\n师恩一生难忘！","苹方 细体",58f,849f,507f,105f,0f);
        txt3.setLineMargin(0.05f);
        addDrawUnit(txt3);
    }
}
