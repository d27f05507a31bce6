/*
 * Sets up a 600 by 338 white template where 5.png covers the canvas and carries the background
 * flag, with four image units added after it.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate416 extends MaterialTemplate {
    public MaterialTemplate416() {
        setWidth(600f);
        setHeight(338f);
        setBgColor("#FFFFFF");
        DrawUnit imgDrawUnit;
        imgDrawUnit = new ImgDrawUnit("5.png", 0, 0, 600, 338, 0);
        imgDrawUnit.setBg(true);
        addDrawUnit(imgDrawUnit);
        addDrawUnit(new ImgDrawUnit("4.png", 21, 0, 579, 97, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 57, 87, 543, 250, 0));
        // 103 plus 423 ends at 526, and 289 plus 49 reaches 338, the bottom edge.
        addDrawUnit(new ImgDrawUnit("2.png", 103, 289, 423, 49, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 0, 80, 600, 258, 0));
    }
}
