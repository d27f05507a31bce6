/*
 * Configures a 600 by 1067 white template of six image units, including two copies of 4.png and a
 * mirrored and plain pair of 2.png.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate588 extends MaterialTemplate {
  public MaterialTemplate588() {
    setWidth(600);
    setHeight(1067);
    setBgColor("#FFFFFF");
    addDrawUnit(new ImgDrawUnit("1.png", 0, 0, 600, 1067, 0));
    addDrawUnit(new ImgDrawUnit("4.png", 68, 250, 233, 133, 0));
    addDrawUnit(new ImgDrawUnit("4.png", 311, 250, 233, 133, 0));
    // The mirrored 2.png at x 55 and the plain one at x 261 share y 367 and 311 by 604; 55 + 311 =
    // 366, so they overlap by 105.
    ImgDrawUnit iu = new ImgDrawUnit("2.png", 55, 367, 311, 604, 0);
    iu.setMirrorX(true);
    addDrawUnit(iu);
    addDrawUnit(new ImgDrawUnit("2.png", 261, 367, 311, 604, 0));
    addDrawUnit(new ImgDrawUnit("5.png", 362, 861, 186, 113, 0));
  }
}
