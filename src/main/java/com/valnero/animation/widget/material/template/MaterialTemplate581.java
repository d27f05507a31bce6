/*
 * Configures a 600 by 1067 white template holding four image units, with 4.png given the full
 * canvas rectangle and three smaller images placed at fixed values.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate581 extends MaterialTemplate {
  public MaterialTemplate581() {
    setWidth(600);
    setHeight(1067);
    setBgColor("#FFFFFF");
    addDrawUnit(new ImgDrawUnit("4.png", 0, 0, 600, 1067, 0));
    addDrawUnit(new ImgDrawUnit("3.png", 53, 293, 526, 481, 0));
    addDrawUnit(new ImgDrawUnit("5.png", 72, 813, 156, 160, 0));
    addDrawUnit(new ImgDrawUnit("6.png", 388, 798, 157, 159, 0));
  }
}
