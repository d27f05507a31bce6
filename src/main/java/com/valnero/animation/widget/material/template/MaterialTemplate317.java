/*
 * Places one full-canvas image and four small images on a 600 by 281 canvas, then three white text
 * lines in one font, with font sizes falling from 66 to 19.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate317 extends MaterialTemplate {

    public MaterialTemplate317() {
        setWidth(600);
        setHeight(281);
        addDrawUnit(new ImgDrawUnit("1.png", 0, 0, 600, 281, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 60, 36, 74, 34, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 444, 198, 110, 57, 0));
        addDrawUnit(new ImgDrawUnit("4.png", 31, 141, 130, 43, 0));
        addDrawUnit(new ImgDrawUnit("5.png", 470, 28, 97, 69, 0));
        // All three lines centre on x 304: 140 plus 164, 187 plus 117, and 229 plus 75.
        addDrawUnit(createMaterialTextLineInfo(66, "#FFFFFF", "我们开学啦", "摄图摩登小方体-iFonts联名", 140, 53, 328, 79, 0));
        addDrawUnit(createMaterialTextLineInfo(23, "#FFFFFF", "新的一年，做新的自己", "摄图摩登小方体-iFonts联名", 187, 141, 234, 28, 0));
        addDrawUnit(createMaterialTextLineInfo(19, "#FFFFFF", "加油吧！童鞋们！", "摄图摩登小方体-iFonts联名", 229, 187, 150, 23, 0));
    }
}
