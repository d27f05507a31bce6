/*
 * Sets up a 600 by 338 white template with a full-area background image. Then 3.png and 2.png are
 * each added twice, with the same numbers except the first one, before a final 1.png unit.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate447 extends MaterialTemplate {
    public MaterialTemplate447() {
        setWidth(600);
        setHeight(338);
        setBgColor("#FFFFFF");

        DrawUnit drawUnit = new ImgDrawUnit("4.png",0,0,600,338,0);
        drawUnit.setBg(true);
        addDrawUnit(drawUnit);
        addDrawUnit(new ImgDrawUnit("3.png",540,4,53,194,0));
        addDrawUnit(new ImgDrawUnit("3.png",8,4,53,194,0));
        addDrawUnit(new ImgDrawUnit("2.png",430,199,69,117,0));
        addDrawUnit(new ImgDrawUnit("2.png",106,199,69,117,0));
        addDrawUnit(new ImgDrawUnit("1.png",330,47,270,71,0));
    }
}
