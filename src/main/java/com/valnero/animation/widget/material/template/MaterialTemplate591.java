/*
 * Configures a 600 by 1067 white template of five image units, including a plain and a mirrored
 * copy of 3.png.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate591 extends MaterialTemplate {
  public MaterialTemplate591() {
    setWidth(600);
    setHeight(1067);
    setBgColor("#FFFFFF");
    addDrawUnit(new ImgDrawUnit("4.png", 0, 0, 600, 1067, 0));
    addDrawUnit(new ImgDrawUnit("6.png", 155, 888, 308, 178, 0));
    addDrawUnit(new ImgDrawUnit("3.png", 66, 216, 242, 130, 0));
    // 66 + 242 = 308, so this mirrored copy of 3.png starts right where the plain copy ends, on
    // the same y 216.
    ImgDrawUnit iu = new ImgDrawUnit("3.png", 308, 216, 242, 130, 0);
    iu.setMirrorX(true);
    addDrawUnit(iu);
    addDrawUnit(new ImgDrawUnit("1.png", 44, 345, 529, 500, 0));
  }
}
