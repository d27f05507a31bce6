/*
 * Sets up a 600 by 338 white template. The first unit, 8.png, spans the full 0, 0, 600, 338 area
 * and is marked as background, and seven further image units follow, numbered from 7.png down to
 * 1.png.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate443 extends MaterialTemplate {
    public MaterialTemplate443() {
        setWidth(600);
        setHeight(338);
        setBgColor("#FFFFFF");

        DrawUnit drawUnit = new ImgDrawUnit("8.png",0,0,600,338,0);
        drawUnit.setBg(true);
        addDrawUnit(drawUnit);
        addDrawUnit(new ImgDrawUnit("7.png",156,11,332,54,0));
        addDrawUnit(new ImgDrawUnit("6.png",38,42,109,192,0));
        addDrawUnit(new ImgDrawUnit("5.png",70,5,32,33,0));
        addDrawUnit(new ImgDrawUnit("4.png",186,77,272,122,0));
        addDrawUnit(new ImgDrawUnit("3.png",208,212,227,89,0));
        addDrawUnit(new ImgDrawUnit("2.png",0,242,205,96,0));
        addDrawUnit(new ImgDrawUnit("1.png",433,242,167,96,0));
    }
}
