/*
 * Configures a 600 by 1067 white template of four image units, with 4.png covering the full
 * canvas.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate585 extends MaterialTemplate {
  public MaterialTemplate585() {
    setWidth(600);
    setHeight(1067);
    setBgColor("#FFFFFF");
    addDrawUnit(new ImgDrawUnit("4.png", 0, 0, 600, 1067, 0));
    // 2.png and 3.png share y 364 and the 204 by 114 values, sitting side by side at x 88 and 305.
    addDrawUnit(new ImgDrawUnit("2.png", 88, 364, 204, 114, 0));
    addDrawUnit(new ImgDrawUnit("3.png", 305, 364, 204, 114, 0));
    addDrawUnit(new ImgDrawUnit("1.png", 85, 462, 443, 321, 0));
  }
}
