/*
 * Sets a 600 by 1067 canvas with a full-size background image over white, a mirrored pair of one
 * side image and a central image.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 素材模板522
 */

public class MaterialTemplate522 extends MaterialTemplate {
    public MaterialTemplate522() {
        setWidth(600f);
        setHeight(1067f);
        setBgColor("#FFFFFF");
        // Its 600 and 1067 arguments equal the canvas size set above, matching the setBg flag on
        // the next line.
        DrawUnit bg = new ImgDrawUnit("2.png", 0f, 0f, 600f, 1067f, 0);
        bg.setBg(true);
        addDrawUnit(bg);
        addDrawUnit(new ImgDrawUnit("1.png", 25f, 0f, 192f, 408f, 0));
        {
            ImgDrawUnit imgDrawUnit = new ImgDrawUnit("1.png", 383f, 0f, 192f, 408f, 0);
            imgDrawUnit.setMirrorX(true);
            addDrawUnit(imgDrawUnit);
        }
        addDrawUnit(new ImgDrawUnit("8.png", 158f, 447f, 300f, 566f, 0));
    }
}
