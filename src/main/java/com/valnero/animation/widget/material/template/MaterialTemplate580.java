/*
 * Sets up a fixed 600 by 1067 template with a white background and four image units; the first
 * unit's values 0, 0, 600, 1067 match the canvas size.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate580 extends MaterialTemplate {
  public MaterialTemplate580() {
    setWidth(600);
    setHeight(1067);
    setBgColor("#FFFFFF");
    addDrawUnit(new ImgDrawUnit("4.png", 0, 0, 600, 1067, 0));
    addDrawUnit(new ImgDrawUnit("3.png", 138, 0, 363, 123, 0));
    addDrawUnit(new ImgDrawUnit("1.png", 39, 533, 279, 355, 0));
    addDrawUnit(new ImgDrawUnit("2.png", 282, 533, 279, 355, 0));
  }
}
