/*
 * Builds a 600 by 1067 layout: two images, then two white lines at the top left and two vertical
 * lines, all added with addDrawUnit in the constructor.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 圆形元素风格
 */
public class MaterialTemplate221 extends MaterialTemplate {
    public MaterialTemplate221() {
        setWidth(600);
        setHeight(1067);
        //背景
        {
            ImgDrawUnit unit = new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0);
            addDrawUnit(unit);
        }
        //圈圈
        {
            ImgDrawUnit unit = new ImgDrawUnit("1.png", 181, 231, 345, 345, 0);
            addDrawUnit(unit);
        }
        {
            // The string holds three lines split by \n, the middle one four spaces, and
            // setAlignLeft gets 51, the same value passed fifth here and for the date line below.
            MaterialTextLineInfo info = createMaterialTextLineInfo(17, "#FFFFFF", "中秋佳节\n    \n中国传统节日",
                    "思源黑体 中等", 51, 98, 100, 48, 0f);
            info.setAlignLeft(51);
            addDrawUnit(info);
        }
        {
            MaterialTextLineInfo info = createMaterialTextLineInfo(17, "#FFFFFF", "2021-09-21",
                    "思源黑体 极细", 51, 166, 81, 24, 0f);
            addDrawUnit(info);
        }
        {
            MaterialTextLineInfo info = createMaterialTextLineInfo(50, "#99BAE7", "月圆中秋夜",
                    "思源黑体 中等", 146, 483, 52, 371, 0f);
            info.setVertical(true);
            addDrawUnit(info);
        }
        {
            // Both vertical lines use a 52 by 371 box at 50; they differ only in text and in 146,
            // 483 versus 66, 573.
            MaterialTextLineInfo info = createMaterialTextLineInfo(50, "#99BAE7", "团圆共此时",
                    "思源黑体 中等", 66, 573, 52, 371, 0f);
            info.setVertical(true);
            addDrawUnit(info);
        }
    }
}
