/*
 * Builds a 600 by 1067 card with one background image covering the canvas and a single vertical
 * title line of size 100 in a handwritten-style font.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate227 extends MaterialTemplate{

    public MaterialTemplate227(){
        setWidth(600);
        setHeight(1067);

        addDrawUnit(new ImgDrawUnit("bg.png",0, 0, 600, 1067, 0));


        MaterialTextLineInfo zhong = createMaterialTextLineInfo(100,"#1020A3","中秋",
                "鸿雷板书简体-正式版",256, 211, 100, 260, 0);
        // Set before addDrawUnit, so the title is registered already vertical.
        zhong.setVertical(true);
        addDrawUnit(zhong);


    }
}
