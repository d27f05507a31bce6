/*
 * Sets up a 600 by 338 white template with a full-area background image, then adds image units,
 * one of them a mirrored second copy.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate448 extends MaterialTemplate {
    public MaterialTemplate448() {
        setWidth(600);
        setHeight(338);
        setBgColor("#FFFFFF");

        DrawUnit drawUnit = new ImgDrawUnit("4.png",0,0,600,338,0);
        drawUnit.setBg(true);
        addDrawUnit(drawUnit);
        addDrawUnit(new ImgDrawUnit("3.png",179,-36,243,243,0));
        addDrawUnit(new ImgDrawUnit("2.png",0,0,119,338,0));
        // In this second copy of 2.png, 481 + 119 reaches 600, the template width. It is mirrored
        // on x, which pairs it with the unmirrored copy at 0.
        ImgDrawUnit unit2 = new ImgDrawUnit("2.png",481,0,119,338,0);
        unit2.setMirrorX(true);
        addDrawUnit(unit2);
        addDrawUnit(new ImgDrawUnit("1.png",47,188,494,150,0));
    }
}
