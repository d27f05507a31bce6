/*
 * Sets up a 600 by 338 white template whose first unit, 1.png covering the whole canvas, is
 * flagged with setBg(true) before five more image units are appended in list order.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate413 extends MaterialTemplate {
    public MaterialTemplate413() {
        setWidth(600f);
        setHeight(338f);
        setBgColor("#FFFFFF");
        DrawUnit imgDrawUnit;
        imgDrawUnit = new ImgDrawUnit("1.png", 0, 0, 600, 338, 0);
        // The flag is set before the unit is added, and no other unit in this template gets it.
        imgDrawUnit.setBg(true);
        addDrawUnit(imgDrawUnit);
        addDrawUnit(new ImgDrawUnit("2.png", 156, 7, 250, 113, 0));
        addDrawUnit(new ImgDrawUnit("4.png", 487, 25, 112, 312, 0));
        addDrawUnit(new ImgDrawUnit("5.png", 28, 104, 467, 233, 0));
        addDrawUnit(new ImgDrawUnit("6.png", 420, 36, 169, 301, 0));
        // 3.png comes last although its name is lowest; list order, not file name, fixes its
        // place.
        addDrawUnit(new ImgDrawUnit("3.png", 241, 48, 358, 290, 0));
    }
}
