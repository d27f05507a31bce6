/*
 * Configures a 600 by 1067 white template of seven image units, starting with 7.png across the
 * full canvas and reusing 2.png for two of the rest.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate583 extends MaterialTemplate {
  public MaterialTemplate583() {
    setWidth(600);
    setHeight(1067);
    setBgColor("#FFFFFF");
    addDrawUnit(new ImgDrawUnit("7.png", 0, 0, 600, 1067, 0));
    addDrawUnit(new ImgDrawUnit("6.png", 387, 880, 126, 135, 0));
    addDrawUnit(new ImgDrawUnit("5.png", 109, 897, 255, 156, 0));
    addDrawUnit(new ImgDrawUnit("1.png", 402, 54, 185, 163, 0));
    // 2.png appears twice at y 308 with the same 191 by 114 values, once at x 96 and once at x
    // 313.
    addDrawUnit(new ImgDrawUnit("2.png", 96, 308, 191, 114, 0));
    addDrawUnit(new ImgDrawUnit("2.png", 313, 308, 191, 114, 0));
    addDrawUnit(new ImgDrawUnit("3.png", 96, 433, 418, 412, 0));
  }
}
