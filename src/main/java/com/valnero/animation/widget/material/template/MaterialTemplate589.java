/*
 * Configures a 600 by 1067 white template of five image units, with 5.png covering the full canvas
 * and 1.png used twice.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate589 extends MaterialTemplate {
  public MaterialTemplate589() {
    setWidth(600);
    setHeight(1067);
    setBgColor("#FFFFFF");
    addDrawUnit(new ImgDrawUnit("5.png", 0, 0, 600, 1067, 0));
    addDrawUnit(new ImgDrawUnit("1.png", 43, 77, 270, 132, 0));
    // 43 + 270 = 313, so this second 1.png begins exactly where the first one ends.
    addDrawUnit(new ImgDrawUnit("1.png", 313, 77, 270, 132, 0));
    addDrawUnit(new ImgDrawUnit("3.png", 124, 908, 199, 158, 0));
    addDrawUnit(new ImgDrawUnit("2.png", 27, 224, 557, 668, 0));
  }
}
