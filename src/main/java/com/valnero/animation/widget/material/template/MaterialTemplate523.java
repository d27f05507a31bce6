/*
 * Builds a 600 by 1067 layout over white from a full-canvas background image, two mirrored side
 * pieces and two central images, each added in turn.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 素材模板523
 */

public class MaterialTemplate523 extends MaterialTemplate {
    public MaterialTemplate523() {
        setWidth(600f);
        setHeight(1067f);
        setBgColor("#FFFFFF");
        DrawUnit bg = new ImgDrawUnit("2.png", 0f, 0f, 600f, 1067f, 0);
        bg.setBg(true);
        addDrawUnit(bg);
        {
            // 309 plus 291 is 600, so this flipped piece ends at the right edge; the braces let
            // the later block declare another drawUnit, which would otherwise not compile.
            ImgDrawUnit drawUnit = new ImgDrawUnit("4.png", 309f, 197f, 291f, 211f, 0);
            drawUnit.setMirrorX(true);
            addDrawUnit(drawUnit);
        }
        addDrawUnit(new ImgDrawUnit("1.png", 25f, 0f, 192f, 408f, 0));
        {
            ImgDrawUnit drawUnit = new ImgDrawUnit("1.png", 383f, 0f, 192f, 408f, 0);
            drawUnit.setMirrorX(true);
            addDrawUnit(drawUnit);
        }
        addDrawUnit(new ImgDrawUnit("7.png", 132f, 387f, 337f, 616f, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 89f, 740f, 439f, 293f, 0));
    }
}
