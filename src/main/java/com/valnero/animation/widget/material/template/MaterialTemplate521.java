/*
 * Sets a 600 by 1067 canvas and layers six images over a white color, the first flagged as the
 * background.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 素材模板521
 */

public class MaterialTemplate521 extends MaterialTemplate {
    public MaterialTemplate521() {
        setWidth(600f);
        setHeight(1067f);
        setBgColor("#FFFFFF");
        DrawUnit bg = new ImgDrawUnit("2.png", 0f, 0f, 600f, 1067f, 0);
        bg.setBg(true);
        addDrawUnit(bg);
        addDrawUnit(new ImgDrawUnit("4.png", 0f, 197f, 297f, 211f, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 0f, 740f, 600f, 327f, 0));
        addDrawUnit(new ImgDrawUnit("10.png", 109f, 453f, 399f, 433f, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 25f, 0f, 192f, 408f, 0));
        {
            // 383 is 600 minus 25 minus 192, so this flipped copy sits opposite the unit above
            // across the vertical center of the canvas; the braces limit the local variable to
            // this block.
            ImgDrawUnit imgDrawUnit = new ImgDrawUnit("1.png", 383f, 0f, 192f, 408f, 0);
            imgDrawUnit.setMirrorX(true);
            addDrawUnit(imgDrawUnit);
        }
    }
}
