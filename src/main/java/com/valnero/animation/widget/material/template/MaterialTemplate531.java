/*
 * Sets a 600 by 1067 canvas with a full-size background image, one large image and a
 * four-character title.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 素材模板531
 */

public class MaterialTemplate531 extends MaterialTemplate {
    public MaterialTemplate531() {
        setWidth(600f);
        setHeight(1067f);
        setBgColor("#FFFFFF");
        DrawUnit bg = new ImgDrawUnit("1.png", 0f, 0f, 600f, 1067f, 0);
        bg.setBg(true);
        addDrawUnit(bg);
        addDrawUnit(new ImgDrawUnit("2.png", 5f, 407f, 579f, 605f, 0));
        // The fifth argument, 100, plus the seventh, 400, leaves 100 on the right, so the text box
        // is centered; four characters at the first argument, 100, also make 400.
        addDrawUnit(createMaterialTextLineInfo(100, "#750508", "新年快乐"
                , "江西拙楷", 100f, 108f, 400f, 131f, 0f));
    }
}
