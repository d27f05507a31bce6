/*
 * Builds a fixed 600 by 1067 composition in the constructor: four images are placed first, then
 * four text lines, each handed to addDrawUnit in the order written, so the whole layout exists
 * once the object is created.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * //老阴影字体+白色卡片背景
 */
public class MaterialTemplate217 extends MaterialTemplate {

    public MaterialTemplate217() {
        setWidth(600);
        setHeight(1067);
        //背景
        {
            // bg.png is given 0, 0, 600, 1067, the same size as the canvas set just above, so
            // resizing the template means changing both places.
            ImgDrawUnit unit = new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0);
            addDrawUnit(unit);
        }

        {//兔子
            ImgDrawUnit unit = new ImgDrawUnit("3.png", 71, 233, 529, 536, 0);
            addDrawUnit(unit);
        }

        {//花
            ImgDrawUnit unit = new ImgDrawUnit("1.png", 148, 174, 452, 359, 0);
            addDrawUnit(unit);
        }

        {//卡片
            ImgDrawUnit unit = new ImgDrawUnit("2.png", 31, 386, 569, 681, 0);
            addDrawUnit(unit);
        }
        {
            // setVertical is called on the object returned by createMaterialTextLineInfo before it
            // is added.
            MaterialTextLineInfo info = createMaterialTextLineInfo(67, "#FFFFFF", "中秋节",
                    "思源宋体 中等", 61, 142, 84, 288, 0);
            info.setVertical(true);
            addDrawUnit(info);
        }
        {
            MaterialTextLineInfo info = createMaterialTextLineInfo(20, "#FFFFFF", "MIDAUTUMN FESTIVAL",
                    "思源宋体 中等", 105, 600, 29, 237, 0);
            info.setRotateDegree(90);
            addDrawUnit(info);
        }
        {
            MaterialTextLineInfo info = createMaterialTextLineInfo(25, "#FFFFFF", "海上生明月·天涯共此时",
                    "思源宋体 中等", 72, 483, 29, 403, 0);
            info.setVertical(true);
            addDrawUnit(info);
        }
        {
            // Same English string as the earlier line but at 33 instead of 20, with setAlpha(55)
            // applied alongside the 90 degree rotation.
            MaterialTextLineInfo info = createMaterialTextLineInfo(33, "#FFFFFF", "MIDAUTUMN FESTIVAL",
                    "思源宋体 中等", 497, 750, 48, 394, 0);
            info.setAlpha(55);
            info.setRotateDegree(90);
            addDrawUnit(info);
        }
    }
}
