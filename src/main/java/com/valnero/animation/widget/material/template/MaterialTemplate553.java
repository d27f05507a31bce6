/*
 * Builds a 600 by 1067 layout with a #FD9204 background when constructed. It adds one image, a
 * vertical white title, a two-line caption split at \n, and two English lines turned by 90
 * degrees.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate553 extends MaterialTemplate{
    {
        setWidth(600);
        setHeight(1067);
        setBgColor("#FD9204");

        addDrawUnit(new ImgDrawUnit("1.png",99,550,413,448,0));

        MaterialTextLineInfo text = createMaterialTextLineInfo(100,"#FFFFFF","迎新春","龚帆免费体",249,37,103,345,0.15f);
        text.setVertical(true);
        addDrawUnit(text);


        MaterialTextLineInfo text2 = createMaterialTextLineInfo(22,"#FFFFFF","新春快乐 福寿安康\n岁岁平安 年年有余","思源黑体 细体",197,433,218,63,0.04f);
        text2.setLineMargin(0.1f);
        addDrawUnit(text2);

        // These two units match in everything except the first coordinate, so any change to their
        // text, size or spacing has to be made to both.
        MaterialTextLineInfo text3 = createMaterialTextLineInfo(20,"#FFFFFF","HAPPY NEW YEAR","思源黑体 中等",-467,510,983,30,0.58f);
        text3.setRotateDegree(90);
        addDrawUnit(text3);

        MaterialTextLineInfo text4 = createMaterialTextLineInfo(20,"#FFFFFF","HAPPY NEW YEAR","思源黑体 中等",72,510,983,30,0.58f);
        text4.setRotateDegree(90);
        addDrawUnit(text4);



    }
}
