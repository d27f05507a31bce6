/*
 * Composes a white-backed 600 by 1067 card: setBgColor is applied before the size, then two images
 * and six text lines are added through addDrawUnit in the order written.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 可爱简约可爱化风格
 */
public class MaterialTemplate219 extends MaterialTemplate {

    public MaterialTemplate219() {
        setBgColor("#FFFFFF");
        setWidth(600);
        setHeight(1067);
        {
            ImgDrawUnit unit = new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0);
            addDrawUnit(unit);
        }
        {
            ImgDrawUnit unit = new ImgDrawUnit("1.png", 102, 532, 406, 394, 0);
            addDrawUnit(unit);
        }
        {
            // None of the text lines in this template calls setVertical or setRotateDegree, so
            // none of them is marked vertical or rotated.
            MaterialTextLineInfo info = createMaterialTextLineInfo(50, "#FFFFFF", "中秋节",
                    "思源黑体 中等", 196, 342, 218, 74, 0.23f);
            addDrawUnit(info);
        }
        {
            MaterialTextLineInfo info = createMaterialTextLineInfo(25, "#FFFFFF", "明月寄相思·中秋月圆夜",
                    "思源黑体 细体", 77, 210, 448, 38, 0.17f);
            addDrawUnit(info);
        }
        {
            // MID-AUTUMN and FESTIVAL each appear twice: in white at 17 in one font, and again
            // lower in #024D99 at 25 and 17 in another font, each word as its own text line.
            MaterialTextLineInfo info = createMaterialTextLineInfo(17, "#FFFFFF", "MID-AUTUMN",
                    "思源黑体 细体", 253, 423, 106, 24, 0f);
            addDrawUnit(info);
        }
        {
            MaterialTextLineInfo info = createMaterialTextLineInfo(17, "#FFFFFF", "FESTIVAL",
                    "思源黑体 细体", 271, 453, 70, 24, 0f);
            addDrawUnit(info);
        }

        {
            MaterialTextLineInfo info = createMaterialTextLineInfo(25, "#024D99", "MID-AUTUMN",
                    "思源宋体 中等", 213, 768, 184, 37, 0f);
            addDrawUnit(info);
        }
        {
            MaterialTextLineInfo info = createMaterialTextLineInfo(17, "#024D99", "FESTIVAL",
                    "思源宋体 中等", 244, 812, 121, 37, 0f);
            addDrawUnit(info);
        }
    }
}
