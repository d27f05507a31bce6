/*
 * Sets a 600 by 338 white canvas with a flagged full-size background. Four images follow, added in
 * the order 4, 3, 2, 1, two of them pinned to the side edges.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate437 extends MaterialTemplate {
    public MaterialTemplate437() {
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
                307,
                0,
                214,
                300,
                0);
        addDrawUnit(img4);

        // At 89 wide and the full 338 tall, this image covers the left side from top to bottom.
        ImgDrawUnit img3 = new ImgDrawUnit(
                "3.png",
                0,
                0,
                89,
                338,
                0);
        addDrawUnit(img3);

        // 520 plus 80 is 600, so this image touches the right edge. It overlaps 4.png, which runs
        // from 307 to 521.
        ImgDrawUnit img2 = new ImgDrawUnit(
                "2.png",
                520,
                15,
                80,
                205,
                0);
        addDrawUnit(img2);

        ImgDrawUnit img1 = new ImgDrawUnit(
                "1.png",
                0,
                271,
                600,
                66,
                0);
        addDrawUnit(img1);
    }
}
