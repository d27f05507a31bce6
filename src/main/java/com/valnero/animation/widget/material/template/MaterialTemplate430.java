/*
 * Sets a 600 by 338 white canvas and adds three images to it through addDrawUnit. The first image
 * is flagged as the background with setBg(true).
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate430 extends MaterialTemplate {
    public MaterialTemplate430() {
        setWidth(600);
        setHeight(338);
        setBgColor("#FFFFFF");

        // Its box of 0, 0, 600, 338 repeats the canvas size, so the background spans the whole
        // frame.
        DrawUnit bg = new ImgDrawUnit(
                "3.png",
                0,
                0,
                600,
                338,
                0);
        bg.setBg(true);
        addDrawUnit(bg);

        ImgDrawUnit img2 = new ImgDrawUnit(
                "2.png",
                0,
                239,
                600,
                98,
                0);
        addDrawUnit(img2);

        // 437 plus 163 is 600, so this image ends at the right edge.
        ImgDrawUnit img3 = new ImgDrawUnit(
                "1.png",
                437,
                0,
                163,
                166,
                0);
        addDrawUnit(img3);
    }
}
