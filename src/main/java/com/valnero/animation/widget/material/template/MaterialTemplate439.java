/*
 * Sets a 600 by 338 white canvas with a flagged full-size background, then adds two small images
 * placed near the right side.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate439 extends MaterialTemplate {
    public MaterialTemplate439() {
        setWidth(600);
        setHeight(338);
        setBgColor("#FFFFFF");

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
                307,
                61,
                101,
                57,
                0);
        addDrawUnit(img2);

        // 427 plus 173 is 600, so this image meets the right edge.
        ImgDrawUnit img1 = new ImgDrawUnit(
                "1.png",
                427,
                108,
                173,
                178,
                0);
        addDrawUnit(img1);
    }
}
