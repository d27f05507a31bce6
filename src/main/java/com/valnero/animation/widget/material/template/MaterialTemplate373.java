package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 模板图片
 */
public class MaterialTemplate373 extends MaterialTemplate {

    public MaterialTemplate373(){
        setWidth(600);
        setHeight(1067);
        setBgColor("#FFFFFF");

        addDrawUnit(new ImgDrawUnit("1.png",0,0,600,1067,0));

        // A 438x499 image at 94,315; its right edge is 532 and its bottom is 814, both inside the
        // canvas.
        addDrawUnit(new ImgDrawUnit("2.png",94,315,438,499,0));
    }
}
