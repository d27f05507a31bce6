/*
 * Configures a 600 by 1067 white template of three image units, with 4.png spanning the canvas.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate587 extends MaterialTemplate {
  public MaterialTemplate587() {
    setWidth(600);
    setHeight(1067);
    setBgColor("#FFFFFF");
    addDrawUnit(new ImgDrawUnit("4.png", 0, 0, 600, 1067, 0));
    // 910 + 157 = 1067, so this unit reaches the canvas height.
    addDrawUnit(new ImgDrawUnit("5.png", 47, 910, 178, 157, 0));
    addDrawUnit(new ImgDrawUnit("2.png", 19, 257, 563, 564, 0));
  }
}
