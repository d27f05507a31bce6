/*
 * Configures a 600 by 1067 white template of four image units, with 3.png spanning the full
 * canvas.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate584 extends MaterialTemplate {
  public MaterialTemplate584() {
    setWidth(600);
    setHeight(1067);
    setBgColor("#FFFFFF");
    addDrawUnit(new ImgDrawUnit("3.png", 0, 0, 600, 1067, 0));
    // 4.png is used twice with identical values apart from x, which is 49 for one copy and 301 for
    // the other.
    addDrawUnit(new ImgDrawUnit("4.png", 49, 308, 239, 160, 0));
    addDrawUnit(new ImgDrawUnit("4.png", 301, 308, 239, 160, 0));
    addDrawUnit(new ImgDrawUnit("2.png", 14, 477, 572, 506, 0));
  }
}
