/*
 * Builds a 600 by 1067 layout with a full-canvas background and five dark text lines. Two of the
 * text lines are laid out vertically as side-by-side columns.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate241 extends MaterialTemplate{
    public MaterialTemplate241() {
        super();
        setWidth(600);
        setHeight(1067);

        addDrawUnit(new ImgDrawUnit("1.png", 0, 0, 600, 1067, 0));

        // The box is 48 wide and 370 tall, which fits one column of six characters once the text
        // is made vertical below.
        MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(42, "#232D43",
                "共赏山海美好", "思源黑体 细体",
                233,72,48,370, 0.08f);
        materialTextLineInfo.setVertical(true);
        addDrawUnit(materialTextLineInfo);
        // Same size, y and box as the first column, moved 86 to the right to form a second column.
        materialTextLineInfo = createMaterialTextLineInfo(42, "#232D43",
                "礼赞盛世华诞", "思源黑体 细体",
                319,72,48,370, 0.08f);
        materialTextLineInfo.setVertical(true);
        addDrawUnit(materialTextLineInfo);

        // The horizontal text lines below start under the columns, which end at y 442.
        addDrawUnit(createMaterialTextLineInfo(67, "#202940", "国庆", "思源宋体 中等", 221, 461,
                160, 96, 0.13f));

        addDrawUnit(createMaterialTextLineInfo(28, "#232D43",
                "恭祝祖国72周年华诞", "思源黑体 细体",
                143,561, 314, 42, 0.06f));

        addDrawUnit(createMaterialTextLineInfo(20, "#232D43",
                "NATIONAL DAY", "思源黑体 细体",
                210,611, 181, 30, 0.04f));
    }
}
