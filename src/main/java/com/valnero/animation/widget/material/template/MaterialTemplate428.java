/*
 * Sets up a 600 by 338 white template: 3.png fills the canvas as the flagged background, then
 * 2.png and 1.png are laid over it.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate428 extends MaterialTemplate {
    public MaterialTemplate428() {
        setWidth(600f);
        setHeight(338f);
        setBgColor("#FFFFFF");
        DrawUnit imgDrawUnit;
        imgDrawUnit = new ImgDrawUnit("3.png", 0, 0, 600, 338, 0);
        imgDrawUnit.setBg(true);
        addDrawUnit(imgDrawUnit);
        addDrawUnit(new ImgDrawUnit("2.png", 6, 5, 588, 237, 0));
        // 2.png ends at 242 (5 plus 237), so 1.png starts right below it and runs to 338.
        addDrawUnit(new ImgDrawUnit("1.png", 0, 242, 600, 96, 0));
    }
}
