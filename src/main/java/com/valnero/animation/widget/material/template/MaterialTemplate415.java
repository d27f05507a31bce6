/*
 * Builds a 600 by 338 white template with 6.png as the single full-canvas unit flagged by setBg,
 * followed by five overlay images in list order.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate415 extends MaterialTemplate {
    public MaterialTemplate415() {
        setWidth(600f);
        setHeight(338f);
        setBgColor("#FFFFFF");
        DrawUnit imgDrawUnit;
        imgDrawUnit = new ImgDrawUnit("6.png", 0, 0, 600, 338, 0);
        imgDrawUnit.setBg(true);
        addDrawUnit(imgDrawUnit);
        addDrawUnit(new ImgDrawUnit("5.png", 193, 0, 407, 93, 0));
        addDrawUnit(new ImgDrawUnit("4.png", 201, 116, 399, 120, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 0, 151, 170, 186, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 255, 182, 345, 155, 0));
        // 1.png is added last, shares the top edge at 0 with 5.png and spans the whole 600 width.
        addDrawUnit(new ImgDrawUnit("1.png", 0, 0, 600, 63, 0));
    }
}
