/*
 * Configures a 600 by 1067 layout with a #FD9204 background on construction. It adds one image, a
 * vertical three-character title, a two-line caption and two copies of an English line turned by
 * 90 degrees, with all text in white.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate551 extends MaterialTemplate{
    {
        setWidth(600);
        setHeight(1067);
        setBgColor("#FD9204");

        addDrawUnit(new ImgDrawUnit("1.png",147,562,328,431,0));

        MaterialTextLineInfo text = createMaterialTextLineInfo(100,"#FFFFFF","新年好","龚帆免费体",249,37,103,345,0.25f);
        text.setVertical(true);
        addDrawUnit(text);

        MaterialTextLineInfo text2 = createMaterialTextLineInfo(22,"#FFFFFF","圆得合家幸福的团聚\n圆来新年精彩的运程","思源黑体 细体",197,433,234,63,0.04f);
        text2.setLineMargin(0.1f);
        addDrawUnit(text2);

        // The two copies differ only in their first coordinate, -467 and 72. Their 983 length is
        // wider than the 600 canvas but fits the 1067 height once setRotateDegree(90) turns them.
        MaterialTextLineInfo text3 = createMaterialTextLineInfo(20,"#FFFFFF","HAPPY NEW YEAR","思源黑体 中等",-467,510,983,30,0.58f);
        text3.setRotateDegree(90);
        addDrawUnit(text3);

        MaterialTextLineInfo text4 = createMaterialTextLineInfo(20,"#FFFFFF","HAPPY NEW YEAR","思源黑体 中等",72,510,983,30,0.58f);
        text4.setRotateDegree(90);
        addDrawUnit(text4);



    }
}
