/*
 * Builds a fixed 600 by 1067 poster in its constructor: a full-canvas background image, a large
 * central picture, two copies of one small image, and three text lines in one colour, each handed
 * to addDrawUnit as soon as it is created.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate479 extends MaterialTemplate {

    public MaterialTemplate479() {

        this.setWidth(600);
        this.setHeight(1067);
        this.setBgColor("#FFFFFF");

        //1 背景图
        DrawUnit bgImg = new ImgDrawUnit("3.png", 0, 0, 600f, 1067f, 0);
        bgImg.setBg(true);
        this.addDrawUnit(bgImg);

        //2 文字中间大图
        this.addDrawUnit(new ImgDrawUnit("2.png",  73f,  148f, 454f, 457f, 0));

        // 2.png spans x 73 to 527 (73 + 454) and y 148 to 605, so this 95 by 38 copy sits flush
        // with that picture's right edge (432 + 95 = 527).
        ImgDrawUnit upImg = new ImgDrawUnit("1.png",  432f, 178f, 95f, 38f, 0);
        this.addDrawUnit(upImg);

        ImgDrawUnit xImg = new ImgDrawUnit("1.png",  73f, 538f, 95f, 38f, 0);
        // The mirrored copy sits flush with the picture's left edge at x 73, matching the first
        // copy across the picture.
        xImg.setMirrorX(true);
        this.addDrawUnit(xImg);

        MaterialTextLineInfo yearTitle = createMaterialTextLineInfo(100, "#FDD08F", "除夕", "今昔豪龙", 182f, 697f, 250f, 100f, 0f);
        this.addDrawUnit(yearTitle);

        MaterialTextLineInfo yearTitleEN = createMaterialTextLineInfo(20, "#FDD08F", "爆竹声中一岁除 春风送暖入屠苏", "苹方 细体", 90f, 858f , 437f, 28f, 0.1f);
        this.addDrawUnit(yearTitleEN);

        MaterialTextLineInfo yearTitleTime = createMaterialTextLineInfo(20, "#FDD08F", "2022/01/31", "苹方 细体", 253f, 923f , 108f, 28f, 0f);
        this.addDrawUnit(yearTitleTime);
    }
}
