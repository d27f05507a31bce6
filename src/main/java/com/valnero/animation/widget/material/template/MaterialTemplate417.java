/*
 * Builds a 600 by 338 white template from eight image units. 6.png is the flagged background, and
 * 4.png repeats the same full-canvas numbers without the flag.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate417 extends MaterialTemplate {
    public MaterialTemplate417() {
        setWidth(600f);
        setHeight(338f);
        setBgColor("#FFFFFF");
        DrawUnit imgDrawUnit;
        imgDrawUnit = new ImgDrawUnit("6.png", 0, 0, 600, 338, 0);
        imgDrawUnit.setBg(true);
        addDrawUnit(imgDrawUnit);
        addDrawUnit(new ImgDrawUnit("4.png", 0, 0, 600, 338, 0));
        // 560 plus 40 ends at 600, so 7.png sits flush against the right edge.
        addDrawUnit(new ImgDrawUnit("7.png", 560, 16, 40, 287, 0));
        addDrawUnit(new ImgDrawUnit("8.png", 0, 75, 523, 262, 0));
        addDrawUnit(new ImgDrawUnit("5.png", 179, 0, 279, 186, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 0, 4, 117, 101, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 112, 32, 420, 172, 0));
        // 1.png is the last unit added, after 2.png even though its name is lower.
        addDrawUnit(new ImgDrawUnit("1.png", 0, 104, 96, 61, 0));
    }
}
