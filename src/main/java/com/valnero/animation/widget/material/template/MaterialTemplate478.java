/*
 * Composes a 600 by 1067 card from a flagged full-canvas image, four more image units drawn from
 * three assets, a rounded rectangle and three text units.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate478 extends MaterialTemplate {
    public MaterialTemplate478() {
        setWidth(600);
        setHeight(1067);
        setBgColor("#FFFFFF");

        DrawUnit bg = new ImgDrawUnit("4.png", 0, 0, 600, 1067, 0);
        bg.setBg(true);
        addDrawUnit(bg);

        addDrawUnit(new ImgDrawUnit("3.png", 43, 385, 516, 516, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 0, 584, 600, 483, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 68, 0, 82, 196, 0));
        // The same asset is added twice at equal size, once at x 68 and once at x 461.
        addDrawUnit(new ImgDrawUnit("1.png", 461, 0, 82, 196, 0));

        // The rectangle spans x 249 to 352 and y 288 to 312. The text box two units later, at x
        // 258 to 345 and y 292 to 316, lies mostly on it and is added after it.
        addDrawUnit(new RoundRectangle(249, 288, 103, 24, 0, 0, "", "#FFCD69", 6));
        addDrawUnit(createMaterialTextLineInfo(150, "#FFFFFF", "除夕", "胡晓波骚包体", 153, 100, 300, 213, 0));
        addDrawUnit(createMaterialTextLineInfo(17, "#FFCD69", "大年三十", "思源黑体 中等", 258, 292, 87, 24, 0.05f));
        addDrawUnit(createMaterialTextLineInfo(20, "#FFCD69", "新春快乐 牛年大吉", "思源黑体 中等", 191, 330, 219, 30, 0.06f));
    }
}
