package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 宽高：600x338
 *
 * @noinspection ALL
 */
public class MaterialTemplate408 extends MaterialTemplate {

    public MaterialTemplate408() {
        setWidth(600);
        setHeight(338);
        setBgColor("#FFFFFF");

        //## 图片 3.png
        ImgDrawUnit imgDrawUnit;
        // 3.png is the background. 2.png is flush with the top-right corner (x 215..600, y
        // 0..258), and 1.png at (232,215) overlaps its bottom edge.
        imgDrawUnit = new ImgDrawUnit("3.png",0,0,600,338,0);
        
        imgDrawUnit.setBg(true);
        addDrawUnit(imgDrawUnit);
        //## end 图片 3.png

        //## 图片 2.png
        
        imgDrawUnit = new ImgDrawUnit("2.png",215,0,385,258,0);
        addDrawUnit(imgDrawUnit);
        //## end 图片 2.png

        //## 图片 1.png
        
        imgDrawUnit = new ImgDrawUnit("1.png",232,215,45,63,0);
        addDrawUnit(imgDrawUnit);
        //## end 图片 1.png

    }


}
