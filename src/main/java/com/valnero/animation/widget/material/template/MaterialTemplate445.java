/*
 * Sets up a 600 by 338 white template whose first image unit spans the full area and is marked as
 * background, followed by four further image units.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate445 extends MaterialTemplate {
    public MaterialTemplate445() {
        setWidth(600);
        setHeight(338);
        setBgColor("#FFFFFF");

        DrawUnit drawUnit = new ImgDrawUnit("5.png",0,0,600,338,0);
        drawUnit.setBg(true);
        addDrawUnit(drawUnit);
        addDrawUnit(new ImgDrawUnit("4.png",193,48,248,188,0));
        addDrawUnit(new ImgDrawUnit("3.png",220,211,51,50,0));
        addDrawUnit(new ImgDrawUnit("2.png",0,250,600,88,0));
        addDrawUnit(new ImgDrawUnit("1.png",18,38,564,173,0));
    }
}
