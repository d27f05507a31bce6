/*
 * Sets a 600 by 338 canvas coloured #C29D9D, adds a flagged full-size background, and adds two
 * smaller images.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate438 extends MaterialTemplate {
    public MaterialTemplate438() {
        setWidth(600);
        setHeight(338);
        setBgColor("#C29D9D");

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
                154,
                30,
                212,
                123,
                0);
        addDrawUnit(img2);

        // 141 plus 176 is 317, so this image stops above the 338 bottom. It starts at x 0 and is
        // 230 wide.
        ImgDrawUnit img1 = new ImgDrawUnit(
                "1.png",
                0,
                141,
                230,
                176,
                0);
        addDrawUnit(img1);
    }
}
