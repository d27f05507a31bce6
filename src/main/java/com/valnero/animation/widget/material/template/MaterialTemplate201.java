/*
 * Sets a white background colour, a 600 by 1067 size, thirteen images and three vertical text
 * columns, all from constants in the constructor. Each text unit is created, switched to vertical
 * with setVertical(true), and only then passed to addDrawUnit.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate201 extends MaterialTemplate {
    public MaterialTemplate201() {
        setBgColor("#FFFFFF");
        setWidth(600);
        setHeight(1067);

        // This bg.png spans 900 of the 1067 height (0 + 900), unlike the full-height bg.png used
        // by several other templates.
        addDrawUnit(new ImgDrawUnit("bg.png", 0,0,600,900, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 248,453,266,240, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 46,331,554,607, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 0,848,600,203, 0));
        addDrawUnit(new ImgDrawUnit("4.png", 1,819,599,232, 0));
        addDrawUnit(new ImgDrawUnit("5.png", 389,983,211,69, 0));
        addDrawUnit(new ImgDrawUnit("6.png", 46,763,405,144, 0));
        addDrawUnit(new ImgDrawUnit("7.png", 477,873,123,77, 0));
        addDrawUnit(new ImgDrawUnit("8.png", 14,980,269,71, 0));
        addDrawUnit(new ImgDrawUnit("9.png", 543,950,43,94, 0));
        addDrawUnit(new ImgDrawUnit("10.png", 0,677,297,123, 0));
        addDrawUnit(new ImgDrawUnit("11.png", 0,613,300,281, 0));
        addDrawUnit(new ImgDrawUnit("12.png", 114,550,481,203, 0));

        // The box is far taller than wide (97 by 383), which suits the vertical flag set on the
        // next line.
        MaterialTextLineInfo info = createMaterialTextLineInfo(67, "#FFFFFF", "月满中秋",
                "思源宋体 中等", 114, 93, 97, 383, 0.3f);
        info.setVertical(true);
        addDrawUnit(info);

        // This column and the next share y=120, box height 146 and size 20. They differ only in x
        // (231 and 270) and width, so they stand side by side.
        MaterialTextLineInfo info3 = createMaterialTextLineInfo(20, "#FFFFFF", "天涯共此时", "思源宋体 中等",
                231, 120, 23, 146, 0.09f);
        info3.setVertical(true);
        addDrawUnit(info3);

        MaterialTextLineInfo info1 = createMaterialTextLineInfo(20, "#FFFFFF", "海上生明月", "思源宋体 中等",
                270, 120, 30, 146, 0.09f);
        info1.setVertical(true);
        addDrawUnit(info1);
    }
}
