/*
 * Sets up a 600 by 338 white template where 3.png is the flagged full-canvas background and two
 * smaller image units follow, 2.png before 1.png.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate422 extends MaterialTemplate {
    public MaterialTemplate422() {
        setWidth(600f);
        setHeight(338f);
        setBgColor("#FFFFFF");
        DrawUnit imgDrawUnit;
        imgDrawUnit = new ImgDrawUnit("3.png", 0, 0, 600, 338, 0);
        imgDrawUnit.setBg(true);
        addDrawUnit(imgDrawUnit);
        addDrawUnit(new ImgDrawUnit("2.png", 454, 162, 115, 52, 0));
        // 72 plus 229 ends at 301, just past the middle at 300.
        addDrawUnit(new ImgDrawUnit("1.png", 72, 101, 229, 173, 0));
    }
}
