/*
 * Builds a 600 by 281 layout from four images, a five-character title with one text unit per
 * character, and three narrow images added after the text.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate318 extends MaterialTemplate {

    public MaterialTemplate318() {
        setWidth(600);
        setHeight(281);
        addDrawUnit(new ImgDrawUnit("1.png", 0, 0, 600, 281, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 34, 0, 563, 39, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 239, 214, 117, 68, 0));
        addDrawUnit(new ImgDrawUnit("4.png", 101, 210, 393, 60, 0));
        // Each character uses size 66 in a 66 by 68 box at y 94, and the left edges step by 68,
        // 72, 72 and 84; the first two characters share a colour and the other three each have
        // their own.
        addDrawUnit(createMaterialTextLineInfo(66, "#0FCBC9", "欢", "胡晓波男神体", 115, 94, 66, 68, 0));
        addDrawUnit(createMaterialTextLineInfo(66, "#0FCBC9", "迎", "胡晓波男神体", 183, 94, 66, 68, 0));
        addDrawUnit(createMaterialTextLineInfo(66, "#FD4694", "小", "胡晓波男神体", 255, 94, 66, 68, 0));
        addDrawUnit(createMaterialTextLineInfo(66, "#B771DF", "朋", "胡晓波男神体", 327, 94, 66, 68, 0));
        addDrawUnit(createMaterialTextLineInfo(66, "#3AAAEB", "友", "胡晓波男神体", 411, 94, 66, 68, 0));
        addDrawUnit(new ImgDrawUnit("6.png", 239, 87, 42, 83, 0));
        addDrawUnit(new ImgDrawUnit("7.png", 131, 80, 34, 93, 0));
        addDrawUnit(new ImgDrawUnit("8.png", 374, 83, 31, 90, 0));
    }
}
