/*
 * Builds a fixed 600 by 1067 card in its constructor: a background image first, then a vertical
 * title and three horizontal text lines, each passed to addDrawUnit in turn.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate225 extends MaterialTemplate{

    public MaterialTemplate225(){
        setWidth(600);
        setHeight(1067);

        // The image takes the same 600 and 1067 as the template size, so it covers the whole
        // canvas from 0,0.
        addDrawUnit(new ImgDrawUnit("bg.png",0, 0, 600, 1067, 0));

        MaterialTextLineInfo zhong = createMaterialTextLineInfo(67,"#131415","中秋",
                "思源宋体 中等",258, 188, 84, 192, 0);
        // The vertical flag is set before addDrawUnit, so the unit is already vertical when
        // registered.
        zhong.setVertical(true);
        addDrawUnit(zhong);


        MaterialTextLineInfo s1 = createMaterialTextLineInfo(20,"#131415","MID-AUTUMN",
                "思源宋体 中等",227, 386, 148, 29, 0);
        addDrawUnit(s1);


        MaterialTextLineInfo s2 = createMaterialTextLineInfo(20,"#131415","FESTIVAL",
                "思源宋体 中等",252, 421, 97, 29, 0);
        addDrawUnit(s2);


        // This is the only line in the file whose last argument is 0.1f instead of 0.
        MaterialTextLineInfo s3 = createMaterialTextLineInfo(25,"#131415","一叶知秋意·夏尽待丰收",
                "思源宋体 中等",93, 519, 417, 37,0.1f);
        addDrawUnit(s3);

    }
}
