/*
 * Builds a 600 by 1067 card over one full-size background image with three vertical white text
 * columns in the same font. Each column is set vertical before addDrawUnit.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate232 extends MaterialTemplate{

    public MaterialTemplate232(){

        setWidth(600);
        setHeight(1067);



        addDrawUnit(new ImgDrawUnit("1.png",0, 0, 600, 1067, 0));


        // Both title columns are 83 by 350, at x 348 and y 139, and at x 432 and y 56.
        MaterialTextLineInfo s5 = createMaterialTextLineInfo(75,"#FFFFFF","欢度国庆",
                "杨任东竹石体",348, 139, 83, 350, 0);
        s5.setVertical(true);
        addDrawUnit(s5);


        MaterialTextLineInfo s6 = createMaterialTextLineInfo(75,"#FFFFFF","盛世华诞",
                "杨任东竹石体",432, 56, 83, 350, 0);
        s6.setVertical(true);
        addDrawUnit(s6);

        // The longest string gets a narrow 29-wide box that is 427 tall, at x 515.
        MaterialTextLineInfo s2 = createMaterialTextLineInfo(25,"#FFFFFF","神州大地繁花似锦 祖国长空乐曲如潮",
                "杨任东竹石体",515, 64, 29, 427, 0);
        s2.setVertical(true);
        addDrawUnit(s2);


    }
}
