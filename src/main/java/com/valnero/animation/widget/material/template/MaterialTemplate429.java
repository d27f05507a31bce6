/*
 * Builds a 600 by 338 template on a #C29D9D fill with 1.png as the flagged full-canvas background
 * and three smaller units over it.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate429 extends MaterialTemplate {
    public MaterialTemplate429() {
        setWidth(600f);
        setHeight(338f);
        setBgColor("#C29D9D");
        DrawUnit imgDrawUnit;
        imgDrawUnit = new ImgDrawUnit("1.png", 0, 0, 600, 338, 0);
        imgDrawUnit.setBg(true);
        addDrawUnit(imgDrawUnit);
        addDrawUnit(new ImgDrawUnit("2.png", 99, 114, 84, 68, 0));
        // 2.png is reused at a second position with the same 84 by 68 size.
        addDrawUnit(new ImgDrawUnit("2.png", 446, 128, 84, 68, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 284, 38, 84, 76, 0));
    }
}
