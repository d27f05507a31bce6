/*
 * Builds a 600 by 1067 card on an orange background colour. It has one image across the lower part
 * and one vertical white title.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate235 extends MaterialTemplate {

    public MaterialTemplate235() {

        setBgColor("#FF9170");
        setWidth(600);
        setHeight(1067);


        // It starts at y 490 with height 577, so it ends at the 1067 bottom edge.
        addDrawUnit(new ImgDrawUnit("1.png", 0, 490, 600, 577, 0));



        MaterialTextLineInfo guo = createMaterialTextLineInfo(83, "#FFFFFF",
                "国庆节","优设标题黑",
                256, 108, 88, 325,0.17f);


        // Set before addDrawUnit, so the title is registered already vertical.
        guo.setVertical(true);

        addDrawUnit(guo);


    }


}
