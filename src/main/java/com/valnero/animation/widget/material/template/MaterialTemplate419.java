/*
 * Sets up a 600 by 338 white template with 2.png as the flagged full-canvas background and 1.png
 * laid over the left 452 of the 600 width.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate419 extends MaterialTemplate {
    public MaterialTemplate419() {
        setWidth(600f);
        setHeight(338f);
        setBgColor("#FFFFFF");
        DrawUnit imgDrawUnit;
        imgDrawUnit = new ImgDrawUnit("2.png", 0, 0, 600, 338, 0);
        imgDrawUnit.setBg(true);
        addDrawUnit(imgDrawUnit);
        addDrawUnit(new ImgDrawUnit("1.png", 0, 0, 452, 338, 0));
    }
}
