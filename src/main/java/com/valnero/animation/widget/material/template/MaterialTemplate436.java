/*
 * Sets a 600 by 338 white canvas with a flagged full-size background and adds two full-width
 * strips after it.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate436 extends MaterialTemplate {
    public MaterialTemplate436() {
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
                0,
                118,
                600,
                130,
                0);
        addDrawUnit(img2);

        // 233 plus 105 is 338, so this last strip ends at the bottom edge. The strip before it
        // starts higher, at 118.
        ImgDrawUnit img1 = new ImgDrawUnit(
                "1.png",
                0,
                233,
                600,
                105,
                0);
        addDrawUnit(img1);
    }
}
