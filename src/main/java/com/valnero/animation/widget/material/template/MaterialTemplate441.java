/*
 * Builds a 600 by 338 template on a white background: a first image unit covering the whole 600 by
 * 338 area is marked as the background, then four more image units are added after it.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate441 extends MaterialTemplate {
    public MaterialTemplate441() {
        setWidth(600);
        setHeight(338);
        setBgColor("#FFFFFF");

        DrawUnit drawUnit = new ImgDrawUnit("6.png",0,0,600,338,0);
        drawUnit.setBg(true);
        addDrawUnit(drawUnit);
        addDrawUnit(new ImgDrawUnit("5.png",91,45,135,247,0));
        addDrawUnit(new ImgDrawUnit("4.png",258,37,342,210,0));
        addDrawUnit(new ImgDrawUnit("2.png",393,184,170,125,0));
        addDrawUnit(new ImgDrawUnit("1.png",0,306,600,32,0));
    }
}
