/*
 * Uses a black background colour in place of a background image, one image along the lower part,
 * five text units and one coloured bar. The image box ends exactly at the bottom edge (578 + 489 =
 * 1067). The bar goes into shapes, and everything else goes through addDrawUnit.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate205 extends MaterialTemplate {
    public MaterialTemplate205() {
        setBgColor("#000000");
        setWidth(600);
        setHeight(1067);

        addDrawUnit(new ImgDrawUnit("1.png", 0,578,600,489, 0));

        // The single vertical unit here is created, flagged vertical, and only then added.
        MaterialTextLineInfo info2 = createMaterialTextLineInfo(75, "#FFFFFF", "中秋",
                "江西拙楷", 263, 100, 75, 197, 0.34f);
        info2.setVertical(true);
        addDrawUnit(info2);

        addDrawUnit(createMaterialTextLineInfo(17, "#FFFFFF", "MIDAUTUMN\n  \n  FESTIVAL", "思源黑体 细体",
                229, 341, 142, 48, 0.05f));

        addDrawUnit(createMaterialTextLineInfo(17, "#FFFFFF", "农历八月十五", "思源黑体 细体",
                235, 415, 130, 24, 0.05f));

        // Like the rectangle in MaterialTemplate202, this bar goes into shapes directly, here with
        // colour #DDA27F.
        RoundRectangle round = new RoundRectangle(247, 512, 108, 2, 0, 0, "#DDA27F", "", 1);
        shapes.add(round);

        addDrawUnit(createMaterialTextLineInfo(25, "#F8B68F", "明月几时有·把酒问青天", "思源黑体 中等",
                132, 535, 338, 38, 0.08f));
        // This uses the same sentence and the same 477 by 24 box as MaterialTemplate202, but at
        // x=62, which leaves 62 on the left and 61 on the right (600 - 62 - 477).
        addDrawUnit(createMaterialTextLineInfo(17, "#F8B68F",
                "The bright moon is rising above the sea everyone faraway enjoy",
                "思源黑体 细体",
                62, 576, 477, 24, 0.0f));
    }
}
