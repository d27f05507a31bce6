/*
 * Builds a 600 by 1067 layout that reuses the two top-left text lines of MaterialTemplate221, then
 * adds two large vertical character pairs and three half-transparent lines near the bottom. Images
 * come first, then text, each passed to addDrawUnit in the constructor in source order.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 圆形元素风格
 */
public class MaterialTemplate223 extends MaterialTemplate {

    public MaterialTemplate223() {
        setWidth(600);
        setHeight(1067);
        {
            ImgDrawUnit unit = new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0);
            addDrawUnit(unit);
        }
        //圈圈
        {
            // 3.png is added before 2.png and 1.png, so the image order here does not follow file
            // numbering.
            ImgDrawUnit unit = new ImgDrawUnit("3.png", 107, 390, 346, 346, 0);
            addDrawUnit(unit);
        }
        //云
        {
            ImgDrawUnit unit = new ImgDrawUnit("2.png", 53, 487, 548, 368, 0);
            addDrawUnit(unit);
        }
        {
            ImgDrawUnit unit = new ImgDrawUnit("1.png", 67, 426, 533, 446, 0);
            addDrawUnit(unit);
        }
        {
            MaterialTextLineInfo info = createMaterialTextLineInfo(17, "#FFFAD1", "中秋佳节\n    \n中国传统节日",
                    "思源黑体 中等", 51, 98, 100, 48, 0f);
            info.setAlignLeft(51);
            addDrawUnit(info);
        }
        {
            MaterialTextLineInfo info = createMaterialTextLineInfo(17, "#FFFAD1", "2021-09-21",
                    "思源黑体 极细", 51, 166, 81, 24, 0f);
            addDrawUnit(info);
        }
        {
            // The two vertical pairs share size 133 and a 143 by 317 box; 280 + 143 = 423 leaves a
            // gap of 10 before the second pair at 433.
            MaterialTextLineInfo info = createMaterialTextLineInfo(133, "#EAB657", "中秋",
                    "思源宋体 中等", 280, 30, 143, 317, 0f);
            info.setVertical(true);
            addDrawUnit(info);
        }
        {
            MaterialTextLineInfo info = createMaterialTextLineInfo(133, "#EAB657", "浓情",
                    "思源宋体 中等", 433, 30, 143, 317, 0f);
            info.setVertical(true);
            addDrawUnit(info);
        }
        {
            // All three lower lines call setAlpha(50); the last sits at 1027 with height 29,
            // ending at 1056, 11 short of the 1067 canvas height.
            MaterialTextLineInfo info = createMaterialTextLineInfo(75, "#FFFFFF", "MID-AUTUMN",
                    "思源宋体 中等", 27, 872, 552, 108, 0f);
            info.setAlpha(50);
            addDrawUnit(info);
        }
        {
            MaterialTextLineInfo info = createMaterialTextLineInfo(33, "#FFFFFF", "FESTIVAL",
                    "思源宋体 中等", 222, 962, 162, 48, 0f);
            info.setAlpha(50);
            addDrawUnit(info);
        }
        {
            MaterialTextLineInfo info = createMaterialTextLineInfo(20, "#FFFFFF", "情满中秋豪礼相送  中秋活动进行中",
                    "思源宋体 中等", 136, 1027, 311, 29, 0f);
            info.setAlpha(50);
            addDrawUnit(info);
        }
    }
}
