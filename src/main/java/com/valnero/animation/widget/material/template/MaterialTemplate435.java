/*
 * Sets a 600 by 338 white canvas with a flagged full-size background. Five images follow, added
 * from 5.png down to 1.png.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate435 extends MaterialTemplate {
    public MaterialTemplate435() {
        setWidth(600);
        setHeight(338);
        setBgColor("#FFFFFF");

        DrawUnit bg = new ImgDrawUnit(
                "6.png",
                0,
                0,
                600,
                338,
                0);
        bg.setBg(true);
        addDrawUnit(bg);

        ImgDrawUnit img5 = new ImgDrawUnit(
                "5.png",
                307,
                0,
                138,
                133,
                0);
        addDrawUnit(img5);

        // At 185 by 185 this image is square, and it starts at x 0.
        ImgDrawUnit img4 = new ImgDrawUnit(
                "4.png",
                0,
                61,
                185,
                185,
                0);
        addDrawUnit(img4);

        ImgDrawUnit img3 = new ImgDrawUnit(
                "3.png",
                222,
                169,
                263,
                107,
                0);
        addDrawUnit(img3);

        // 323 plus 277 is 600 and 11 plus 327 is 338, so this image meets both the right and the
        // bottom edges.
        ImgDrawUnit img2 = new ImgDrawUnit(
                "2.png",
                323,
                11,
                277,
                327,
                0);
        addDrawUnit(img2);

        // Added last, this full-width strip starts at 229 and spans 108.
        ImgDrawUnit img1 = new ImgDrawUnit(
                "1.png",
                0,
                229,
                600,
                108,
                0);
        addDrawUnit(img1);
    }
}
