/*
 * Sets a 600 by 338 white canvas, adds a full-size background flagged with setBg, and adds one
 * strip after it.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate431 extends MaterialTemplate {
    public MaterialTemplate431() {
        setWidth(600);
        setHeight(338);
        setBgColor("#FFFFFF");

        DrawUnit bg = new ImgDrawUnit(
                "2.png",
                0,
                0,
                600,
                338,
                0);
        bg.setBg(true);
        addDrawUnit(bg);

        // 211 plus 127 is 338, so the strip runs to the bottom edge across the full 600 width.
        ImgDrawUnit img1 = new ImgDrawUnit(
                "1.png",
                0,
                211,
                600,
                127,
                0);
        addDrawUnit(img1);
    }
}
