/*
 * Configures a 600 by 1067 white template of five image units, the first of which spans the whole
 * canvas.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate582 extends MaterialTemplate {
  public MaterialTemplate582() {
    setWidth(600);
    setHeight(1067);
    setBgColor("#FFFFFF");
    addDrawUnit(new ImgDrawUnit("3.png", 0, 0, 600, 1067, 0));
    addDrawUnit(new ImgDrawUnit("5.png", 97, 0, 443, 180, 0));
    // 1.png is added twice with the same y and size; 80 + 228 = 308, seven short of the second
    // copy at x 315.
    addDrawUnit(new ImgDrawUnit("1.png", 80, 350, 228, 126, 0));
    addDrawUnit(new ImgDrawUnit("1.png", 315, 350, 228, 126, 0));
    addDrawUnit(new ImgDrawUnit("2.png", 47, 461, 505, 519, 0));
  }
}
