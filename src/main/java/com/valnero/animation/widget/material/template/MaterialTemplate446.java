/*
 * Sets up a 600 by 338 white template with a full-area background image followed by six image
 * units. Five of them start at 0, 0, and 2.png repeats the full 600 by 338 size.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate446 extends MaterialTemplate {
    public MaterialTemplate446() {
        setWidth(600);
        setHeight(338);
        setBgColor("#FFFFFF");

        DrawUnit drawUnit = new ImgDrawUnit("7.png",0,0,600,338,0);
        drawUnit.setBg(true);
        addDrawUnit(drawUnit);
        addDrawUnit(new ImgDrawUnit("6.png",253,0,347,265,0));
        addDrawUnit(new ImgDrawUnit("5.png",0,0,324,280,0));
        addDrawUnit(new ImgDrawUnit("4.png",0,0,600,206,0));
        addDrawUnit(new ImgDrawUnit("3.png",0,0,600,222,0));
        addDrawUnit(new ImgDrawUnit("2.png",0,0,600,338,0));
        addDrawUnit(new ImgDrawUnit("1.png",0,0,73,72,0));
    }
}
