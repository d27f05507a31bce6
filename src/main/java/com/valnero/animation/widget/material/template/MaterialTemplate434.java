/*
 * Sets a 600 by 338 white canvas with a background flagged by setBg. Four more images follow,
 * added in the order 4, 3, 2, 1.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate434 extends MaterialTemplate {
    public MaterialTemplate434() {
        setWidth(600);
        setHeight(338);
        setBgColor("#FFFFFF");

        DrawUnit bg = new ImgDrawUnit(
                "5.png",
                0,
                0,
                600,
                338,
                0);
        bg.setBg(true);
        addDrawUnit(bg);

        ImgDrawUnit img4 = new ImgDrawUnit(
                "4.png",
                486,
                73,
                80,
                166,
                0);
        addDrawUnit(img4);

        ImgDrawUnit img3 = new ImgDrawUnit(
                "3.png",
                117,
                85,
                183,
                137,
                0);
        addDrawUnit(img3);

        // 205 plus 133 is 338, so this strip reaches the bottom edge.
        ImgDrawUnit img2 = new ImgDrawUnit(
                "2.png",
                0,
                205,
                600,
                133,
                0);
        addDrawUnit(img2);

        // 1.png has the same 0, 0, 600, 338 box as the background but is not flagged with setBg.
        // It is added as an ordinary unit, after all the others.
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
