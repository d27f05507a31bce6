/*
 * Sets up a 600 by 1067 layout at construction. It adds one image, a vertical title, a two-line
 * white caption and two rotated copies of an English line.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate552 extends MaterialTemplate{
    {
        setWidth(600);
        setHeight(1067);
        setBgColor("#FD9204");

        addDrawUnit(new ImgDrawUnit("1.png",45,554,479,451,0));

        // The box is 103 wide and 345 tall, which gives the three characters at size 100 a tall
        // column: 3 × 100 = 300, which fits within 345.
        MaterialTextLineInfo text = createMaterialTextLineInfo(100,"#FFFFFF","拜年啦","龚帆免费体",249,37,103,345,0.15f);
        text.setVertical(true);
        addDrawUnit(text);

        MaterialTextLineInfo text2 = createMaterialTextLineInfo(22,"#FFFFFF","喜鹊鸣春 花香四季\n月满一轮 花迎春光","思源黑体 细体",197,433,218,63,0.04f);
        text2.setLineMargin(0.1f);
        addDrawUnit(text2);

        MaterialTextLineInfo text3 = createMaterialTextLineInfo(20,"#FFFFFF","HAPPY NEW YEAR","思源黑体 中等",-467,510,983,30,0.58f);
        text3.setRotateDegree(90);
        addDrawUnit(text3);

        MaterialTextLineInfo text4 = createMaterialTextLineInfo(20,"#FFFFFF","HAPPY NEW YEAR","思源黑体 中等",72,510,983,30,0.58f);
        text4.setRotateDegree(90);
        addDrawUnit(text4);



    }
}
