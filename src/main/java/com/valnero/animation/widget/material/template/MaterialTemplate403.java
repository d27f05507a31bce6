/*
 * Builds a 600x338 layout from a full-canvas background image flagged with setBg and one image
 * added over it.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 宽高：600x338
 *
 * @noinspection ALL
 */
public class MaterialTemplate403 extends MaterialTemplate {

    public MaterialTemplate403() {
        setWidth(600);
        setHeight(338);
        setBgColor("#FFFFFF");

        //## 图片 2.png
        ImgDrawUnit imgDrawUnit;
        imgDrawUnit = new ImgDrawUnit("2.png",0,0,600,338,0);
        
        imgDrawUnit.setBg(true);
        addDrawUnit(imgDrawUnit);
        //## end 图片 2.png

        //## 图片 1.png
        
        imgDrawUnit = new ImgDrawUnit("1.png",293,39,307,271,0);
        // x 293 plus width 307 reaches exactly 600, the canvas width, so this image is flush with
        // the right edge.
        addDrawUnit(imgDrawUnit);
        //## end 图片 1.png

    }


}
