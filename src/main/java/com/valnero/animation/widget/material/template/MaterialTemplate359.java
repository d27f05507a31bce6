/*
 * Sets up a 600 by 338 scene on white: a full-canvas background and four images along the bottom
 * in two pairs. Each pair is a larger 139 or 143 by 93 image with a smaller 57 or 44 by 50 one
 * against it. The first small image at x 197 overlaps the first large image's right end at 215,
 * and 378 + 44 = 422 meets the second large image's left edge.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 比例：1:1.7
 * 奖状+颁奖奖牌 居中突出位置
 */
public class MaterialTemplate359 extends MaterialTemplate {
    public MaterialTemplate359() {
        setWidth(600);
        setHeight(338);
        super.setBgColor("#FFFFFF");

        //背景
        addDrawUnit(new ImgDrawUnit("1.png", 0, 0, 600, 338, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 76, 241, 139, 93, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 197, 284, 57, 50, 0));
        addDrawUnit(new ImgDrawUnit("4.png", 422, 245, 143, 93, 0));
        addDrawUnit(new ImgDrawUnit("5.png", 378, 278, 44, 50, 0));
    }
}
