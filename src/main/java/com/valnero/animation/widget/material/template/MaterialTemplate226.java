/*
 * Builds a 600 by 1067 card over one full-size background image: a vertical title, an English line
 * rotated 90 degrees, and a vertical subtitle, all in white.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate226 extends MaterialTemplate{

    public MaterialTemplate226(){
        setWidth(600);
        setHeight(1067);

        addDrawUnit(new ImgDrawUnit("bg.png",0, 0, 600, 1067, 0));


        MaterialTextLineInfo zhong = createMaterialTextLineInfo(67,"#FFFFFF","中秋节",
                "思源宋体 中等",464, 58, 84, 288, 0);
        zhong.setVertical(true);
        addDrawUnit(zhong);



        // The box is 29 wide and 237 tall. It is laid out as a normal line and then turned by
        // setRotateDegree, not by setVertical.
        MaterialTextLineInfo s1 = createMaterialTextLineInfo(20,"#FFFFFF","MIDAUTUMN FESTIVAL",
                "思源宋体 中等",508, 515, 29, 237, 0);
        s1.setRotateDegree(90);
        addDrawUnit(s1);


        MaterialTextLineInfo s2 = createMaterialTextLineInfo(25,"#FFFFFF","海上生明月·天涯共此时",
                "思源宋体 中等",475, 399, 29, 403, 0);
        // Vertical text, like the title, unlike the rotated line above.
        s2.setVertical(true);
        addDrawUnit(s2);

    }
}
