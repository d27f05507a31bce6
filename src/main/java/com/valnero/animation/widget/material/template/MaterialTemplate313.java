/*
 * Builds a fixed 600 by 281 layout on a pale yellow background: four images placed by position and
 * size, then four text units whose coordinates use the same canvas.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate313 extends MaterialTemplate {

    public MaterialTemplate313() {
        setWidth(600);
        setHeight(281);
        setBgColor("#FEF8D4");
        addDrawUnit(new ImgDrawUnit("0.png", 111, 11, 379, 175, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 59, 14, 483, 253, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 0, 158, 571, 123, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 0, 154, 600, 127, 0));
        // The three title characters sit side by side at x 212, 281 and 354, each in its own
        // colour, and the middle one starts higher, at y 20 instead of 32.
        addDrawUnit(createMaterialTextLineInfo(56, "#E74052", "开", "庞门正道标题黑", 212, 32, 52, 56, 0));
        addDrawUnit(createMaterialTextLineInfo(56, "#42B2E6", "学", "庞门正道标题黑", 281, 20, 56, 56, 0));
        addDrawUnit(createMaterialTextLineInfo(56, "#3BA865", "季", "庞门正道标题黑", 354, 32, 52, 56, 0));
        addDrawUnit(createMaterialTextLineInfo(19, "#E77420", "bcak to  school", "庞门正道标题黑", 240, 88, 146, 19, 0));
    }
}
