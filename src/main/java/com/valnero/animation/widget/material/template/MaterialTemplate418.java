/*
 * Declares a 600 by 338 white template: 6.png fills the canvas as the flagged background, and six
 * smaller image units follow in the listed order.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate418 extends MaterialTemplate {
    public MaterialTemplate418() {
        setWidth(600f);
        setHeight(338f);
        setBgColor("#FFFFFF");
        DrawUnit imgDrawUnit;
        imgDrawUnit = new ImgDrawUnit("6.png", 0, 0, 600, 338, 0);
        imgDrawUnit.setBg(true);
        addDrawUnit(imgDrawUnit);
        addDrawUnit(new ImgDrawUnit("5.png", 27, 124, 40, 59, 0));
        // 4.png spans the full 600 width from 0 down to 124, which is where 5.png's top begins.
        addDrawUnit(new ImgDrawUnit("4.png", 0, 0, 600, 124, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 221, 232, 53, 47, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 274, 199, 168, 95, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 466, 219, 50, 60, 0));
        // 8.png comes last even though its name is highest.
        addDrawUnit(new ImgDrawUnit("8.png", 83, 252, 48, 42, 0));
    }
}
