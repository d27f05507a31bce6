/*
 * Assembles a 600 by 338 layout of three images, a white rounded rectangle and one vertical title,
 * added one after another from the constructor.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate269 extends MaterialTemplate {
    public MaterialTemplate269() {
        super();
        setWidth(600);
        setHeight(338);
        addDrawUnit(new ImgDrawUnit("0.png", 0, 0, 600, 338, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 0, 0, 600, 338, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 0, 276, 600, 62, 0));
        addDrawUnit(new RoundRectangle(324, 38, 60, 107, 47, 47, "#FFFFFF", "", 0));//圆角矩形
        // The title's numbers 337, 53, 36, 77 fall inside the rectangle's 324, 38, 60, 107, 13 and
        // 15 units in from its corner, so moving either one means adjusting the other.
        MaterialTextLineInfo info = createMaterialTextLineInfo(38, "#3D2318", "秋收", "锐字真言体", 337, 53,36,77,0);
        info.setVertical(true);
        addDrawUnit(info);
    }
}
