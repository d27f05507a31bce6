/*
 * Sets up a 600 by 338 white template whose first unit, an image spanning 0, 0, 600, 338 to match
 * the template size, is marked as background, followed by five further image units.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate442 extends MaterialTemplate {
    public MaterialTemplate442() {
        setWidth(600);
        setHeight(338);
        setBgColor("#FFFFFF");

        DrawUnit drawUnit = new ImgDrawUnit("6.png",0,0,600,338,0);
        drawUnit.setBg(true);
        addDrawUnit(drawUnit);
        addDrawUnit(new ImgDrawUnit("5.png",195,0,229,322,0));
        addDrawUnit(new ImgDrawUnit("4.png",118,276,75,39,0));
        addDrawUnit(new ImgDrawUnit("3.png",422,34,178,304,0));
        addDrawUnit(new ImgDrawUnit("2.png",0,0,175,181,0));
        addDrawUnit(new ImgDrawUnit("1.png",0,194,142,128,0));
    }
}
