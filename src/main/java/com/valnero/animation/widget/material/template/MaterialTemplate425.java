/*
 * Sets up a 600 by 338 white template with 1.png as the flagged full-canvas background and four
 * overlay units after it.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate425 extends MaterialTemplate {
    public MaterialTemplate425() {
        setWidth(600f);
        setHeight(338f);
        setBgColor("#FFFFFF");
        DrawUnit imgDrawUnit;
        imgDrawUnit = new ImgDrawUnit("1.png", 0, 0, 600, 338, 0);
        imgDrawUnit.setBg(true);
        addDrawUnit(imgDrawUnit);
        addDrawUnit(new ImgDrawUnit("2.png", 140, 250, 92, 64, 0));
        // 2.png is added a second time at a different position with the same 92 by 64 size.
        addDrawUnit(new ImgDrawUnit("2.png", 23, 215, 92, 64, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 0, 0, 280, 97, 0));
        addDrawUnit(new ImgDrawUnit("5.png", 280, 215, 68, 71, 0));
    }
}
