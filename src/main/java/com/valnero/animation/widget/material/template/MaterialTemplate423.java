/*
 * Builds a 600 by 338 layout on a #FFFCED fill from three image units with no background flag.
 * 3.png's 480 plus 120 reaches the right edge at 600.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate423 extends MaterialTemplate {
    public MaterialTemplate423() {
        setWidth(600f);
        setHeight(338f);
        setBgColor("#FFFCED");
        addDrawUnit(new ImgDrawUnit("3.png", 480, 0, 120, 106, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 0, 189, 600, 149, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 126, 169, 79, 111, 0));
    }
}
