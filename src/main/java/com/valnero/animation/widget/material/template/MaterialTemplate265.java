/*
 * Assembles a 600 by 338 template from three images only, with no text, at literal positions,
 * registered in source order.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate265 extends MaterialTemplate {

    public MaterialTemplate265() {
        setWidth(600);
        setHeight(338);

        ImgDrawUnit img0 = new ImgDrawUnit("1.png", 0, 0, 600, 338, 0);
        addDrawUnit(img0);

        // A tall, narrow 73 by 285 strip starting at x 490.
        ImgDrawUnit img1 = new ImgDrawUnit("2.png", 490, 30, 73, 285, 0);
        addDrawUnit(img1);

        ImgDrawUnit img2 = new ImgDrawUnit("3.png", 48, 35, 315, 289, 0);
        addDrawUnit(img2);

    }

}
