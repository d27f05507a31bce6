/*
 * Configures a 600 by 1067 white template of four image units, one of them a mirrored second copy
 * of 1.png.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate586 extends MaterialTemplate {
  public MaterialTemplate586() {
    setWidth(600);
    setHeight(1067);
    setBgColor("#FFFFFF");
    addDrawUnit(new ImgDrawUnit("4.png", 0, 0, 600, 1067, 0));
    addDrawUnit(new ImgDrawUnit("1.png", 88, 243, 213, 152, 0));
    // This second 1.png starts at x 301, which is 88 + 213, right after the first copy, and gets
    // setMirrorX(true) before it is added.
    ImgDrawUnit iu = new ImgDrawUnit("1.png", 301, 243, 213, 152, 0);
    iu.setMirrorX(true);
    addDrawUnit(iu);
    addDrawUnit(new ImgDrawUnit("2.png", 99, 294, 398, 567, 0));
  }
}
