/*
 * Lays out three images, six text units and one rectangle on a 600 by 1067 canvas. Text and images
 * go through addDrawUnit, while the rectangle is added straight to the inherited shapes
 * collection. One text unit is left-aligned and one is vertical.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate202 extends MaterialTemplate {
    public MaterialTemplate202() {
        setWidth(600);
        setHeight(1067);

        addDrawUnit(new ImgDrawUnit("bg.png", 0,0,600,1067, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 0,189,600,877, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 0,0,600,488, 0));
        MaterialTextLineInfo info = createMaterialTextLineInfo(50, "#A4D0EC", "MIDAUTUMN\nFESTIVAL",
                "思源黑体 粗体", 65, 195, 455, 74, 0.15f);
        // setAlignLeft(65) repeats the x of 65 passed above, so the two values must stay equal.
        info.setAlignLeft(65);
        addDrawUnit(info);
        addDrawUnit(createMaterialTextLineInfo(17, "#FFFFFF", "农历八月十五", "思源黑体 细体",
                65, 691, 130, 24, 0.05f));

        MaterialTextLineInfo info2 = createMaterialTextLineInfo(50, "#FFFFFF", "中秋", "思源黑体 中等",
                63, 413, 73, 148, 0.23f);
        info2.setVertical(true);
        addDrawUnit(info2);

        // The middle line holds only spaces, which leaves a blank line between the two words
        // inside the 73-high box.
        addDrawUnit(createMaterialTextLineInfo(17, "#FFFFFF", "MIDAUTUMN\n    \nFESTIVAL", "思源黑体 细体",
                65, 594, 142, 73, 0.05f));

        // The rectangle is built with colour #FFFFFF and goes into shapes rather than through
        // addDrawUnit, so it is kept apart from the image and text units.
        RoundRectangle round = new RoundRectangle(65, 800, 108, 2, 0, 0, "#FFFFFF", "", 1);
        shapes.add(round);

        addDrawUnit(createMaterialTextLineInfo(25, "#FFFFFF", "海上生明月  天涯共此时", "思源黑体 中等",
                63, 825, 338, 38, 0.08f));
        addDrawUnit(createMaterialTextLineInfo(17, "#FFFFFF", "The bright moon is rising above the sea everyone faraway enjoy",
                "思源宋体 细体",
                63, 866, 477, 24, 0.0f));
    }
}
