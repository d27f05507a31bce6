/*
 * Sets a 600 by 338 white canvas and adds a full-size background flagged with setBg. It then adds
 * three full-width strips in the order 3, 2, 1.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate433 extends MaterialTemplate {
    public MaterialTemplate433() {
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

        // The three strips start at 89, 155 and 218, with heights 249, 183 and 120. Each pair sums
        // to 338, so all three end at the bottom edge and only their tops differ.
        ImgDrawUnit img3 = new ImgDrawUnit(
                "3.png",
                0,
                89,
                600,
                249,
                0);
        addDrawUnit(img3);

        ImgDrawUnit img2 = new ImgDrawUnit(
                "2.png",
                0,
                155,
                600,
                183,
                0);
        addDrawUnit(img2);

        ImgDrawUnit img1 = new ImgDrawUnit(
                "1.png",
                0,
                218,
                600,
                120,
                0);
        addDrawUnit(img1);
    }
}
