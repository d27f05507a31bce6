/*
 * Sets a 600 by 1067 canvas with a full-size background image, three more images and one large
 * single-character text line.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 素材模板525
 */

public class MaterialTemplate525 extends MaterialTemplate {
    public MaterialTemplate525() {
        setWidth(600f);
        setHeight(1067f);
        setBgColor("#FFFFFF");
        DrawUnit bg = new ImgDrawUnit("7.png", 0f, 0f, 600f, 1067f, 0);
        bg.setBg(true);
        addDrawUnit(bg);
        addDrawUnit(new ImgDrawUnit("3.png", 81f, 881f, 135f, 58f, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 60f, 349f, 480f, 560f, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 43f, 205f, 516f, 112f, 0));
        // The first argument, 183, equals the seventh, the same pairing used wherever a single
        // character is drawn in these templates.
        addDrawUnit(createMaterialTextLineInfo(183, "#A10F0B", "福", "江西拙楷"
                , 202f, 473f, 183f, 240f, 0f));
    }
}
