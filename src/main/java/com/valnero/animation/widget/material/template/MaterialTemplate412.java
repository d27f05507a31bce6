/*
 * Builds a fixed 600 by 338 layout on a #C29D9D fill from eight image units, added in the listed
 * order. No unit is flagged with setBg, so the fill colour stands behind all of them.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate412 extends MaterialTemplate {
    public MaterialTemplate412() {
        setWidth(600f);
        setHeight(338f);
        setBgColor("#C29D9D");
        // 3 plus 597 ends at exactly 600, the width set above.
        addDrawUnit(new ImgDrawUnit("1.png", 3, 0, 597, 338, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 31, 273, 563, 65, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 117, 200, 326, 87, 0));
        // 395 plus 205 also reaches 600, putting 5.png against the right edge.
        addDrawUnit(new ImgDrawUnit("5.png", 395, 0, 205, 135, 0));
        addDrawUnit(new ImgDrawUnit("6.png", 0, 223, 597, 115, 0));
        addDrawUnit(new ImgDrawUnit("7.png", 0, 53, 64, 201, 0));
        addDrawUnit(new ImgDrawUnit("8.png", 184, 129, 191, 158, 0));
        addDrawUnit(new ImgDrawUnit("9.png", 217, 30, 85, 61, 0));
    }
}
