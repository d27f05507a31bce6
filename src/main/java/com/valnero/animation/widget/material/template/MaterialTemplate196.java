/*
 * Lays out a 600 by 1067 poster with a background, three corner images and a round rectangle,
 * followed by headline and date text. Four large single letters come next, and a second group of
 * images is added between the third and fourth letter. The later images pass 1 as their last
 * argument, where the earlier ones pass 0. Both that flag and the order of the constructor calls
 * are part of the layout.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate196 extends MaterialTemplate {

    public MaterialTemplate196() {
        setWidth(600);
        setHeight(1067);

        addDrawUnit(new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0));
        addDrawUnit(new ImgDrawUnit("5.png", 0, 932, 123, 135, 0));
        addDrawUnit(new ImgDrawUnit("6.png", 502, 0, 98, 137, 0));
        addDrawUnit(new ImgDrawUnit("7.png", 0, 173, 108, 158, 0));

        // The rectangle skips addDrawUnit and goes straight into the inherited shapes list. Its
        // fourth value is only 3, against 434 for the third.
        RoundRectangle r = new RoundRectangle(93, 154, 434, 3, 0, 0, "#FFFFFF", "", 1);
        shapes.add(r);

        MaterialTextLineInfo m1 = createMaterialTextLineInfo(103, "#FFFFFF", "佳节回馈", "庞门正道标题黑", 100, 47, 419, 103, 0.08f);
        addDrawUnit(m1);
        MaterialTextLineInfo m2 = createMaterialTextLineInfo(55, "#FFFFFF", "2021/08", "庞门正道标题黑", 102, 177, 418, 55, 0.26f);
        addDrawUnit(m2);

        // S, A, L and E are separate text units at size 333 with a spacing argument of 0f, so each
        // letter is positioned independently rather than as one word.
        MaterialTextLineInfo m3 = createMaterialTextLineInfo(333, "#FFFFFF", "S", "思源黑体 中等", 86, 240, 203, 333, 0f);
        addDrawUnit(m3);
        MaterialTextLineInfo m4 = createMaterialTextLineInfo(333, "#FFFFFF", "A", "思源黑体 中等", 329, 240, 208, 333, 0f);
        addDrawUnit(m4);
        MaterialTextLineInfo m5 = createMaterialTextLineInfo(333, "#FFFFFF", "L", "思源黑体 中等", 95, 555, 186, 333, 0f);
        addDrawUnit(m5);

        // These four images pass 1 as their last argument, unlike every image added before the
        // letters.
        addDrawUnit(new ImgDrawUnit("1.png", 0, 122, 599, 610, 1));
        addDrawUnit(new ImgDrawUnit("2.png", 126, 581, 40, 268, 1));
        addDrawUnit(new ImgDrawUnit("3.png", 436, 258, 128, 297, 1));
        addDrawUnit(new ImgDrawUnit("4.png", 339, 308, 108, 197, 1));

        // E is added only after the images above, while S, A and L come before them.
        MaterialTextLineInfo m6 = createMaterialTextLineInfo(333, "#FFFFFF", "E", "思源黑体 中等", 333, 560, 200, 333, 0f);
        addDrawUnit(m6);

        MaterialTextLineInfo m7 = createMaterialTextLineInfo(72, "#FFFFFF", "50% OFF", "庞门正道标题黑", 134, 888, 383, 72, 0f);
        addDrawUnit(m7);
    }
}
