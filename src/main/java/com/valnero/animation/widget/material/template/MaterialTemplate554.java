/*
 * Builds a 600 by 1067 layout when constructed from one image, a vertical white title and a
 * two-line white caption.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate554 extends MaterialTemplate{
    {
        setWidth(600);
        setHeight(1067);
        setBgColor("#FD9204");

        addDrawUnit(new ImgDrawUnit("1.png",103,558,383,417,0));

        MaterialTextLineInfo text = createMaterialTextLineInfo(100,"#FFFFFF","庆佳节","龚帆免费体",249,37,103,345,0.15f);
        text.setVertical(true);
        addDrawUnit(text);


        // The \n break splits the caption into two lines, spaced by the 0.1 line margin.
        MaterialTextLineInfo text2 = createMaterialTextLineInfo(22,"#FFFFFF","恭喜发财 财源亨通\n金玉满堂 喜气洋洋","思源黑体 细体",197,433,218,63,0.04f);
        text2.setLineMargin(0.1f);
        addDrawUnit(text2);

    }
}
