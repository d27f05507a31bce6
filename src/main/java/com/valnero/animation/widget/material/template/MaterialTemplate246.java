/*
 * Builds a 600 by 1067 template that also sets a background color. It stacks three image units
 * instead of one image at the template's full size, then adds three horizontal text units that all
 * share one text color.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate246 extends MaterialTemplate {
    public MaterialTemplate246() {
        setBgColor("#C63522");
        setWidth(600);
        setHeight(1067);

        addDrawUnit(new ImgDrawUnit("4.png", 0, 0, 600, 468, 0));
        // Only this image is narrower than 600 and offset from the left; the other two use x 0 and
        // the full 600 width.
        addDrawUnit(new ImgDrawUnit("1.png", 138, 119, 314, 307, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 0, 420, 600, 72, 0));

        addDrawUnit(createMaterialTextLineInfo(67, "#F7DBC2", "国庆", "思源宋体 中等", 220, 602, 160, 96, 0.13f));
        addDrawUnit(createMaterialTextLineInfo(20, "#F7DBC2", "庆祝中华人民共和国成立72周年", "思源宋体 中等", 129, 733, 343, 29, 0.04f));
        addDrawUnit(createMaterialTextLineInfo(15, "#F7DBC2", "HAPPY NATIONAL DAY", "思源宋体 中等", 188, 797, 226, 22, 0.03f));
    }
}
