/*
 * Lays out a 600 by 1067 red poster with an image band along the bottom and four white circles
 * stacked down the centre, each carrying one character in the base color.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.Circle;

public class MaterialTemplate540 extends MaterialTemplate{
    public MaterialTemplate540() {
        super();
        setWidth(600);
        setHeight(1067);
        setBgColor("#FE413D");
        // The image's bottom edge, 692 + 375, lands exactly on the canvas height of 1067.
        addDrawUnit(new ImgDrawUnit("1.png", 0, 692, 600, 375, 0));
        //虎年大吉
        addDrawUnit(new Circle(254, 77, 93, 93, "#FFFFFF", 0));
        addDrawUnit(new Circle(254, 204, 93, 93, "#FFFFFF", 0));
        addDrawUnit(new Circle(254, 333, 93, 93, "#FFFFFF", 0));
        addDrawUnit(new Circle(254, 460, 93, 93, "#FFFFFF", 0));
        // Each character box is 22 right of and 20 below its circle's corner (276 against 254, 97
        // against 77), and its color matches the base color set above.
        addDrawUnit(createMaterialTextLineInfo(50, "#FE413D", "虎",
                "思源黑体 粗体", 276, 97, 50, 74, 0f));
        addDrawUnit(createMaterialTextLineInfo(50, "#FE413D", "年",
                "思源黑体 粗体", 276, 224, 50, 74, 0f));
        addDrawUnit(createMaterialTextLineInfo(50, "#FE413D", "大",
                "思源黑体 粗体", 276, 353, 50, 74, 0f));
        addDrawUnit(createMaterialTextLineInfo(50, "#FE413D", "吉",
                "思源黑体 粗体", 276, 480, 50, 74, 0f));
    }
}
