/*
 * Declares a 600 by 338 white template with 4.png as the single flagged full-canvas unit and three
 * overlay images added after it in list order.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate421 extends MaterialTemplate {
    public MaterialTemplate421() {
        setWidth(600f);
        setHeight(338f);
        setBgColor("#FFFFFF");
        DrawUnit imgDrawUnit;
        imgDrawUnit = new ImgDrawUnit("4.png", 0, 0, 600, 338, 0);
        imgDrawUnit.setBg(true);
        addDrawUnit(imgDrawUnit);
        addDrawUnit(new ImgDrawUnit("3.png", 138, 218, 350, 103, 0));
        // 225 plus half of 150 is 300, the middle of the 600 width.
        addDrawUnit(new ImgDrawUnit("2.png", 225, 85, 150, 134, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 155, 12, 290, 85, 0));
    }
}
