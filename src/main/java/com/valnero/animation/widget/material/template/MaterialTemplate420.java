/*
 * Builds a 600 by 338 white template: 4.png is the flagged background, 3.png repeats the
 * full-canvas numbers unflagged, and two smaller units follow.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate420 extends MaterialTemplate {
    public MaterialTemplate420() {
        setWidth(600f);
        setHeight(338f);
        setBgColor("#FFFFFF");
        DrawUnit imgDrawUnit;
        imgDrawUnit = new ImgDrawUnit("4.png", 0, 0, 600, 338, 0);
        imgDrawUnit.setBg(true);
        addDrawUnit(imgDrawUnit);
        addDrawUnit(new ImgDrawUnit("3.png", 0, 0, 600, 338, 0));
        // 228 plus 110 ends at 338, so 2.png meets the bottom edge.
        addDrawUnit(new ImgDrawUnit("2.png", 0, 228, 600, 110, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 294, 86, 145, 202, 0));
    }
}
