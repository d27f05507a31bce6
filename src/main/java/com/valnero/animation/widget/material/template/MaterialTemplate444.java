/*
 * Sets up a 600 by 338 white template with a full-area background image followed by five image
 * units; the last one, 1.png, spans 2, 0, 598, 332, which is nearly the whole area.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate444 extends MaterialTemplate {
    public MaterialTemplate444() {
        setWidth(600);
        setHeight(338);
        setBgColor("#FFFFFF");

        DrawUnit drawUnit = new ImgDrawUnit("6.png",0,0,600,338,0);
        drawUnit.setBg(true);
        addDrawUnit(drawUnit);
        addDrawUnit(new ImgDrawUnit("5.png",0,103,600,211,0));
        addDrawUnit(new ImgDrawUnit("4.png",503,115,97,173,0));
        addDrawUnit(new ImgDrawUnit("3.png",0,258,600,79,0));
        addDrawUnit(new ImgDrawUnit("2.png",30,72,128,208,0));
        addDrawUnit(new ImgDrawUnit("1.png",2,0,598,332,0));
    }
}
