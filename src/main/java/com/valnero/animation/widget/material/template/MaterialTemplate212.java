/*
 * Builds a 600 by 1067 poster on a teal background from five images and text units. The layout
 * matches the previous template with shifted positions. The text colour equals the background
 * colour, so the text shows only where it overlaps images. One circle drawn as a RoundRectangle is
 * added straight to shapes, and a white character sits on it.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate212 extends MaterialTemplate {

    public MaterialTemplate212() {
        // The same colour string is used for most of the text and for the circle below.
        setBgColor("#6AAAA5");

        setWidth(600);
        setHeight(1067);

        // 添加图片
        addDrawUnit(new ImgDrawUnit("1.png", 0, 127, 600, 600, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 42, 69, 65, 114, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 337, 242, 263, 306, 0));
        addDrawUnit(new ImgDrawUnit("4.png", 17, 641, 319, 229, 0));
        addDrawUnit(new ImgDrawUnit("5.png", 469, 319, 131, 464, 0));

        // 添加文本控件
        // 中秋
        if (true) {
            // This text uses the background colour. It lies within 1.png's area (x 191 to 334, y
            // 184 to 501), so it is readable only against that image.
            MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(133,
                    "#6AAAA5",
                    "中秋",
                    "思源宋体 中等",
                    191, 184,
                    143, 317,
                    0);

            materialTextLineInfo.setVertical(true);

            addDrawUnit(materialTextLineInfo);
        }

        if (true) {
            MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(17,
                    "#6AAAA5",
                    "但愿人长久",
                    "思源宋体 中等",
                    167, 348,
                    27, 121,
                    0);

            materialTextLineInfo.setVertical(true);

            addDrawUnit(materialTextLineInfo);
        }

        if (true) {
            MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(17,
                    "#6AAAA5",
                    "千里共婵娟",
                    "思源宋体 中等",
                    141, 393,
                    26, 121,
                    0);

            materialTextLineInfo.setVertical(true);

            addDrawUnit(materialTextLineInfo);
        }

        if (true) {
            // 节
            RoundRectangle roundRectangle = new RoundRectangle(
                    333, 472, 61, 61,
                    30.5F, 30.5F,
                    "#6AAAA5",
                    "", 1);

            // Radii of 30.5 on a 61 by 61 box make a circle spanning x 333 to 394 and y 472 to
            // 533.
            shapes.add(roundRectangle);

            // The white glyph box (342 to 387, 469 to 533) overlaps the circle, so this is the
            // only text not in the background colour.
            MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(45,
                    "#FFFFFF",
                    "节",
                    "思源宋体 中等",
                    342, 469,
                    45, 64,
                    0);

            addDrawUnit(materialTextLineInfo);
        }

        // These two Latin lines sit at y 552 and 587, below the circle's bottom at 533.
        if (true) {
            MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(20,
                    "#6AAAA5",
                    "MID-AUTUMN",
                    "思源宋体 中等",
                    205, 552,
                    148, 29,
                    0);

            addDrawUnit(materialTextLineInfo);
        }

        if (true) {
            MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(20,
                    "#6AAAA5",
                    "FESTIVAL",
                    "思源宋体 中等",
                    208, 587,
                    97, 29,
                    0);

            addDrawUnit(materialTextLineInfo);
        }
    }
}
