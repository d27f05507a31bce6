/*
 * Sets a 600 by 338 white canvas with a flagged full-size background. Three images follow, added
 * in the order 3, 2, 1.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate440 extends MaterialTemplate {
    public MaterialTemplate440() {
        setWidth(600);
        setHeight(338);
        setBgColor("#FFFFFF");

        DrawUnit bg = new ImgDrawUnit(
                "4.png",
                0,
                0,
                600,
                338,
                0);
        bg.setBg(true);
        addDrawUnit(bg);

        // 271 plus 66 is 337, so this strip starts near the bottom and runs across the full width.
        ImgDrawUnit img3 = new ImgDrawUnit(
                "3.png",
                0,
                271,
                600,
                66,
                0);
        addDrawUnit(img3);

        // This image is 590 wide, 10 less than the canvas. 1.png, added after it, repeats the full
        // 600 by 338 box without the background flag.
        ImgDrawUnit img2 = new ImgDrawUnit(
                "2.png",
                0,
                0,
                590,
                338,
                0);
        addDrawUnit(img2);

        ImgDrawUnit img1 = new ImgDrawUnit(
                "1.png",
                0,
                0,
                600,
                338,
                0);
        addDrawUnit(img1);
    }
}
