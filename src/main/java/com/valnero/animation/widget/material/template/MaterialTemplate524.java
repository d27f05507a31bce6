/*
 * Sets a 600 by 1067 canvas with a full-size background image over white and four decorative
 * images.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 素材模板524
 */

public class MaterialTemplate524 extends MaterialTemplate {
    public MaterialTemplate524() {
        setWidth(600f);
        setHeight(1067f);
        setBgColor("#FFFFFF");
        DrawUnit bg = new ImgDrawUnit("7.png", 0f, 0f, 600f, 1067f, 0);
        bg.setBg(true);
        addDrawUnit(bg);
        // 981 plus 86 is 1067, so this image reaches the bottom edge of the canvas.
        addDrawUnit(new ImgDrawUnit("6.png", 36f, 981f, 94f, 86f, 0));
        addDrawUnit(new ImgDrawUnit("5.png", 472f, 349f, 93f, 87f, 0));
        // 83 plus 435 leaves 82 to the right edge, so it is nearly centered.
        addDrawUnit(new ImgDrawUnit("4.png", 83f, 181f, 435f, 94f, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 100f, 409f, 400f, 466f, 0));
    }
}
