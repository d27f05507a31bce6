/*
 * Sets a 600 by 1067 canvas with a full-size background image, two images and a vertical
 * four-character text line.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 素材模板526
 */

public class MaterialTemplate526 extends MaterialTemplate {
    public MaterialTemplate526() {
        setWidth(600f);
        setHeight(1067f);
        setBgColor("#FFFFFF");
        DrawUnit bg = new ImgDrawUnit("7.png", 0f, 0f, 600f, 1067f, 0);
        bg.setBg(true);
        addDrawUnit(bg);
        addDrawUnit(new ImgDrawUnit("5.png", 83f, 181f, 435f, 94f, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 119f, 410f, 400f, 466f, 0));
        // Four characters of 45 make 180, inside the eighth argument, 200, while the seventh, 52,
        // is just over one character's 45; setVertical below marks the text as vertical.
        MaterialTextLineInfo textLineInfo = createMaterialTextLineInfo(45, "#FFCA42", "虎年吉祥"
                , "今昔豪龙", 411f, 601f, 52f, 200f, 0f);
        textLineInfo.setVertical(true);
        addDrawUnit(textLineInfo);
    }
}
