/*
 * Builds a 600 by 1067 white template from five image units, starting with 4.png at full template
 * size and using 5.png twice.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate576 extends MaterialTemplate {

    public MaterialTemplate576() {
        super();
        setWidth(600);
        setHeight(1067);
        setBgColor("#FFFFFF");
        addDrawUnit(new ImgDrawUnit("4.png", 0, 0, 600, 1067, 0));
        addDrawUnit(new ImgDrawUnit("5.png", 20, 0, 133, 123, 0));
        // The second 5.png is a separate unit: its first value is 426 instead of 20, and
        // setMirrorX(true) is applied before it is added.
        ImgDrawUnit unit = new ImgDrawUnit("5.png", 426, 0, 133, 123, 0);
        unit.setMirrorX(true);
        addDrawUnit(unit);
        addDrawUnit(new ImgDrawUnit("1.png", 37, 460, 297, 461, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 299, 460, 297, 461, 0));
    }

}
