/*
 * Sets up a 600 by 281 template with a background color and two image units: one whose box matches
 * the full canvas, and a smaller one at 82, 49 added after it.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate308 extends MaterialTemplate {
    public MaterialTemplate308() {
        super();
        setWidth(600);
        setHeight(281);
        setBgColor("#02b3e3");
        ImgDrawUnit imgDrawUnit;

        imgDrawUnit = new ImgDrawUnit("1.png", 0, 0, 600, 281, 0);
        addDrawUnit(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("2.png", 82, 49, 437, 184, 0);
        addDrawUnit(imgDrawUnit);
    }
}
