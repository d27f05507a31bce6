/*
 * Fills a 600 by 338 template with four images and two single-line texts in one font and colour,
 * all placed by fixed numbers in the constructor.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate272 extends MaterialTemplate {
    public MaterialTemplate272() {
        super();
        setWidth(600);
        setHeight(338);
        addDrawUnit(new ImgDrawUnit("4.png", 0, 0, 600, 338, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 0, 5, 600, 332, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 158, 139, 87, 86, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 0, 175, 540, 162, 0));
        addDrawUnit(createMaterialTextLineInfo(47, "#704C34", "秋游", "鸿雷板书简体-正式版", 44, 27,94,61,0));
        // Both texts share x = 44, and the caption starts at y = 88, which equals the title's 27
        // plus 61.
        addDrawUnit(createMaterialTextLineInfo(17, "#704C34", "我走在秋游的路上，一边唱歌，一边欣赏沿路", "鸿雷板书简体-正式版", 44, 88,388,22,0));
    }
}
