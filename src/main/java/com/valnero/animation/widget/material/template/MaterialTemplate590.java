/*
 * Configures a 600 by 1067 white template of three image units, with 1.png spanning the canvas.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate590 extends MaterialTemplate {
  public MaterialTemplate590() {
    setWidth(600);
    setHeight(1067);
    setBgColor("#FFFFFF");
    addDrawUnit(new ImgDrawUnit("1.png", 0, 0, 600, 1067, 0));
    // 939 + 102 = 1041, which stays inside the 1067 canvas height.
    addDrawUnit(new ImgDrawUnit("3.png", 21, 939, 210, 102, 0));
    addDrawUnit(new ImgDrawUnit("2.png", 79, 468, 497, 489, 0));
  }
}
