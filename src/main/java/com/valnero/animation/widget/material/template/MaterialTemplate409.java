package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 宽高：600x338
 *
 * @noinspection ALL
 */
public class MaterialTemplate409 extends MaterialTemplate {

    public MaterialTemplate409() {
        setWidth(600);
        setHeight(338);
        setBgColor("#FFFFFF");

        //## 图片 3.png
        ImgDrawUnit imgDrawUnit;
        // 3.png is the background. 1.png (y 0..192) is added after 2.png (y 32..337), so rows
        // 32..192 overlap.
        imgDrawUnit = new ImgDrawUnit("3.png",0,0,600,338,0);
        
        imgDrawUnit.setBg(true);
        addDrawUnit(imgDrawUnit);
        //## end 图片 3.png

        //## 图片 2.png
        
        imgDrawUnit = new ImgDrawUnit("2.png",0,32,600,305,0);
        addDrawUnit(imgDrawUnit);
        //## end 图片 2.png

        //## 图片 1.png
        
        imgDrawUnit = new ImgDrawUnit("1.png",47,0,431,192,0);
        addDrawUnit(imgDrawUnit);
        //## end 图片 1.png

    }


}
