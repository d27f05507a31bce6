/*
 * Builds a fixed 600 by 1067 layout each time an instance is created: the instance initializer
 * sets the size and background color, then appends one image and eight text units through
 * addDrawUnit in the order written. All eight text units use #8F0A00.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate546 extends MaterialTemplate{
    {
        setWidth(600);
        setHeight(1067);
        setBgColor("#FFA42E");

        addDrawUnit(new ImgDrawUnit("1.png",9,478,588,485,0));
        DrawUnit text = createMaterialTextLineInfo(50,"#8F0A00","2022","鸿雷板书简体-正式版",250,109,117,150,0f);
        addDrawUnit(text);
        DrawUnit text2 = createMaterialTextLineInfo(200,"#8F0A00","新","鸿雷板书简体-正式版",61,164,200,150,0f);
        addDrawUnit(text2);
        DrawUnit text3 = createMaterialTextLineInfo(117,"#8F0A00","年","鸿雷板书简体-正式版",198,223,117,150,0f);
        addDrawUnit(text3);
        DrawUnit text4 = createMaterialTextLineInfo(117,"#8F0A00","大","鸿雷板书简体-正式版",271,166,117,150,0f);
        addDrawUnit(text4);
        DrawUnit text5 = createMaterialTextLineInfo(200,"#8F0A00","吉","鸿雷板书简体-正式版",355,178,200,150,0f);
        addDrawUnit(text5);

        // These three lines stack with no gap, because each y value equals the line above plus its
        // height: 370 + 24 = 394 and 394 + 38 = 432. A changed height therefore means shifting
        // every line below it.
        DrawUnit text6 = createMaterialTextLineInfo(17,"#8F0A00","HAPPY NEW YEAR","思源黑体 极细",235,370,128,24,0f);
        addDrawUnit(text6);
        DrawUnit text7 = createMaterialTextLineInfo(25,"#8F0A00","[ 心想事成 五福临门 ]","思源黑体 中等",182,394,241,38,0f);
        addDrawUnit(text7);
        DrawUnit text8 = createMaterialTextLineInfo(17,"#8F0A00","- HELLO 2022 -","思源黑体 中等",245,432,109,24,0);
        addDrawUnit(text8);


    }
}
