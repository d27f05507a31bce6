/*
 * Sets up a 600 by 338 white template whose first image unit spans the full area and is marked as
 * background, followed by four further image units.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate450 extends MaterialTemplate {
    public MaterialTemplate450() {
        setWidth(600);
        setHeight(338);
        setBgColor("#FFFFFF");

        DrawUnit drawUnit = new ImgDrawUnit("5.png",0,0,600,338,0);
        drawUnit.setBg(true);
        addDrawUnit(drawUnit);
        addDrawUnit(new ImgDrawUnit("4.png",0,0,600,330,0));
        addDrawUnit(new ImgDrawUnit("3.png",464,135,83,147,0));
        addDrawUnit(new ImgDrawUnit("2.png",95,226,411,112,0));
        addDrawUnit(new ImgDrawUnit("1.png",0,0,600,57,0));
    }
}
