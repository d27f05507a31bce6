/*
 * Repeats the text layout of MaterialTemplate221 with other colours, images and vertical-line
 * font: three images over a full-size background, then four text lines added with addDrawUnit in
 * source order.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 圆形元素风格
 */
public class MaterialTemplate222 extends MaterialTemplate {
    public MaterialTemplate222() {
        setWidth(600);
        setHeight(1067);
        //背景
        {
            ImgDrawUnit unit = new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0);
            addDrawUnit(unit);
        }
        //圈圈
        {
            ImgDrawUnit unit = new ImgDrawUnit("1.png", 145, 255, 351, 351, 0);
            addDrawUnit(unit);
        }
        //月牙
        {
            // 3.png starts at 250 with width 350, ending at 600, the canvas width.
            ImgDrawUnit unit = new ImgDrawUnit("3.png", 250, 88, 350, 350, 0);
            addDrawUnit(unit);
        }
        {
            ImgDrawUnit unit = new ImgDrawUnit("2.png", 116, 232, 400, 374, 0);
            addDrawUnit(unit);
        }
        {
            // These two lines repeat the positions, sizes and setAlignLeft(51) of
            // MaterialTemplate221 exactly, so a change to that shared layout has to be made in
            // both files.
            MaterialTextLineInfo info = createMaterialTextLineInfo(17, "#7967C7", "中秋佳节\n    \n中国传统节日",
                    "思源黑体 中等", 51, 98, 100, 48, 0f);
            info.setAlignLeft(51);
            addDrawUnit(info);
        }
        {
            MaterialTextLineInfo info = createMaterialTextLineInfo(17, "#7967C7", "2021-09-21",
                    "思源黑体 极细", 51, 166, 81, 24, 0f);
            addDrawUnit(info);
        }
        {
            // Both vertical lines use the thin font and #90A0D8 with the same 52 by 297 box.
            MaterialTextLineInfo info = createMaterialTextLineInfo(50, "#90A0D8", "八月十五",
                    "思源黑体 细体", 314, 376, 52, 297, 0f);
            info.setVertical(true);
            addDrawUnit(info);
        }
        {
            MaterialTextLineInfo info = createMaterialTextLineInfo(50, "#90A0D8", "团圆共此时",
                    "思源黑体 细体", 234, 466, 52, 297, 0f);
            info.setVertical(true);
            addDrawUnit(info);
        }
    }
}
