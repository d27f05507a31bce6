/*
 * Sets a 600 by 1067 canvas with a full-size background image, six layered images and three text
 * lines: a title, a year line and an English line.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 素材模板533
 */

public class MaterialTemplate533 extends MaterialTemplate {
    public MaterialTemplate533() {
        setWidth(600f);
        setHeight(1067f);
        setBgColor("#FFFFFF");
        DrawUnit bg = new ImgDrawUnit("7.png", 0f, 0f, 600f, 1067f, 0);
        bg.setBg(true);
        addDrawUnit(bg);
        addDrawUnit(new ImgDrawUnit("6.png", 0f, 0f, 600f, 923f, 0));
        addDrawUnit(new ImgDrawUnit("5.png", 93f, 93f, 197f, 55f, 0));
        addDrawUnit(new ImgDrawUnit("4.png", 69f, 462f, 463f, 557f, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 93f, 504f, 438f, 392f, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 0f, 623f, 600f, 444f, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 304f, 923f, 228f, 96f, 0));
        // 147 plus 307 leaves 146 on the right, so the title box is centered to within one unit.
        addDrawUnit(createMaterialTextLineInfo(100, "#FBCDAB", "平安过年"
                , "站酷庆科黄油体", 147f, 183f, 307f, 117f, 0f));
        // 190 plus 221 leaves 189 on the right; both smaller lines share this box and differ only
        // in the third argument, the font and the text.
        addDrawUnit(createMaterialTextLineInfo(25, "#FBCDAB", "2022 虎年大吉"
                , "思源黑体 细体", 190f, 300f, 221f, 40f, 0f));
        addDrawUnit(createMaterialTextLineInfo(25, "#FBCDAB", "HAPPY NEW YEAR"
                , "思源黑体 加粗", 190f, 338f, 221f, 40f, 0f));
    }
}
