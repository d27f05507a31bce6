/*
 * Declares a 600 by 338 white template: 5.png fills the canvas and is the only unit flagged as
 * background, then four image units follow in descending file-name order.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate414 extends MaterialTemplate {
    public MaterialTemplate414() {
        setWidth(600f);
        setHeight(338f);
        setBgColor("#FFFFFF");
        DrawUnit imgDrawUnit;
        imgDrawUnit = new ImgDrawUnit("5.png", 0, 0, 600, 338, 0);
        imgDrawUnit.setBg(true);
        addDrawUnit(imgDrawUnit);
        addDrawUnit(new ImgDrawUnit("4.png", 334, 0, 138, 64, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 178, 100, 422, 119, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 0, 215, 600, 123, 0));
        // 281 plus 56 ends at 337, one short of the 338 height.
        addDrawUnit(new ImgDrawUnit("1.png", 0, 281, 600, 56, 0));
    }
}
