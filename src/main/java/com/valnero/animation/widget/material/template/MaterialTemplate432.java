/*
 * Sets a 600 by 338 canvas coloured #C29D9D and adds two full-width images. Unlike its neighbours,
 * this template flags neither image with setBg.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate432 extends MaterialTemplate {
    public MaterialTemplate432() {
        setWidth(600);
        setHeight(338);
        setBgColor("#C29D9D");

        ImgDrawUnit img2 = new ImgDrawUnit(
                "2.png",
                0,
                5,
                600,
                332,
                0);
        addDrawUnit(img2);

        // Added after 2.png, this image starts lower, at 158 instead of 5.
        ImgDrawUnit img1 = new ImgDrawUnit(
                "1.png",
                0,
                158,
                600,
                179,
                0);
        addDrawUnit(img1);
    }
}
