/*
 * Builds a 600 by 1067 poster from three image units, one rounded rectangle and six text lines.
 * Images and text lines go through addDrawUnit in the order listed. The rectangle is appended
 * straight to the inherited shapes list once its stroke width is set. Every text line comes from
 * createMaterialTextLineInfo, which takes a size, a colour, a string, a font name and five floats.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

/**
 * 素材模板170
 */

public class MaterialTemplate170 extends MaterialTemplate {
    public MaterialTemplate170() {
        // 背景色设置
        setBgColor("#97C0D4");
        // 宽度设置
        setWidth(600);
        // 高度设置
        setHeight(1067);

        // 添加素材示例
        addDrawUnit(new ImgDrawUnit(
                "1.png",
                0.0f, 797.00f, 600.00f, 269.00f, 0));
        addDrawUnit(new ImgDrawUnit(
                "2.png",
                143.00f, 756.00f, 308.00f, 255.00f, 2));
        addDrawUnit(new ImgDrawUnit(
                "4.png",
                143.00f, 49.00f, 402.00f, 278.00f, 2));
        addDrawUnit(createMaterialTextLineInfo(44, "#FFFFFF",
                "LOGO",
                "思源黑体 中等",20.00f, 17.00f, 123.00f, 44.00f,0.00f));

        RoundRectangle roundRectangle =
                new   RoundRectangle(65.00f, 107.00f, 470.00f, 560.00f,13.00f, 13.00f,
                        "", "#FFFFFF",1);
        // The stroke width is set before the rectangle is added to shapes, and this is the only
        // shape in the template.
        roundRectangle.setStrokeWidth(19.00f);
        shapes.add(roundRectangle);

        addDrawUnit(createMaterialTextLineInfo(170, "#FFFFFF",
                "SALE",
                "思源黑体 中等",97.00f, 134.00f, 406.00f, 170.00f,0.00f));
        addDrawUnit(createMaterialTextLineInfo(88, "#FFFFFF",
                "精·品·女·鞋",
                "江西拙楷",98.00f, 292.00f, 398.00f, 115.00f,0.00f));
        addDrawUnit(createMaterialTextLineInfo(62, "#FFFFFF",
                "2021/07/28",
                "思源黑体 加粗",106.00f, 433.00f, 382.00f, 62.00f,0.03f));
        addDrawUnit(createMaterialTextLineInfo(90, "#FFFFFF",
                "限量5折",
                "思源黑体 中等",98.00f, 522.00f, 402.00f, 90.00f,0.20f));
        // The embedded newlines split this English copy into four lines inside a single text unit.
        addDrawUnit(createMaterialTextLineInfo(18, "#FFFFFF",
                "2019 Fashion new cowboy, unique\n" +
                        "taste,\n" +
                        "elegant follow, relaxed and happy\n" +
                        "to enjoy life",
                "思源黑体 中等",56.00f, 692.00f, 488.00f, 81.00f,0.04f));
    }
}
