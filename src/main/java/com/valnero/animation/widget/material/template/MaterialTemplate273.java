/*
 * Sets up a 600 by 338 layout of four images, a title, a two-line left-aligned paragraph and a
 * small label on a filled rounded rectangle. Every text uses one brown shade except the white
 * label.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate273 extends MaterialTemplate {
    public MaterialTemplate273() {
        super();
        setWidth(600);
        setHeight(338);
        addDrawUnit(new ImgDrawUnit("4.png", 0, 0, 600, 338, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 0, 146, 316, 191, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 128, 137, 30, 64, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 329, 94, 271, 230, 0));
        addDrawUnit(createMaterialTextLineInfo(34, "#5C3A26", "秋收", "胡晓波男神体", 32, 57,68,36,0));
        MaterialTextLineInfo info = createMaterialTextLineInfo(11, "#5C3A26", "那稻谷般黄的是梨,黄得像涂了一层金粉,远远\n望去, 就像一只只葫芦挂在那儿,金灿灿的。", "胡晓波男神体", 32, 17,234,24,0);
        // setAlignLeft takes the same 32 as the x passed above, and the title, paragraph,
        // rectangle and label all share that x.
        info.setAlignLeft(32);
        addDrawUnit(info);
        addDrawUnit(new RoundRectangle(32, 102, 68, 18, 47, 47, "#5C3A26", "", 0));
        // The label reuses the rectangle's x of 32 and width of 68, and it begins at y = 105, 3
        // below the rectangle's 102, with a height of 11 against the rectangle's 18.
        addDrawUnit(createMaterialTextLineInfo(11, "#FFFFFF", "·丰收节气·", "华文楷体",  32,105,68,11,0));
    }
}
