/*
 * Sets up a 600 by 1067 layout at construction with one image, a vertical white title and a
 * two-line white caption.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate555 extends MaterialTemplate{
    {
        setWidth(600);
        setHeight(1067);
        setBgColor("#FD9204");

        addDrawUnit(new ImgDrawUnit("1.png",54,562,398,443,0));

        MaterialTextLineInfo text = createMaterialTextLineInfo(100,"#FFFFFF","盼团圆","龚帆免费体",249,37,103,345,0.15f);
        text.setVertical(true);
        addDrawUnit(text);


        // The \n splits the caption into two lines, each holding two four-character phrases
        // separated by a space.
        MaterialTextLineInfo text2 = createMaterialTextLineInfo(22,"#FFFFFF","万事如意 大吉大利\n三阳开泰 财源广进","思源黑体 细体",197,433,218,63,0.04f);
        text2.setLineMargin(0.1f);
        addDrawUnit(text2);

    }
}
