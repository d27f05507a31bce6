package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 宽高：600x338
 *
 * @noinspection ALL
 */
public class MaterialTemplate404 extends MaterialTemplate {

    public MaterialTemplate404() {
        setWidth(600);
        setHeight(338);
        setBgColor("#FFFFFF");

        //## 图片 3.png
        ImgDrawUnit imgDrawUnit;
        // 3.png is the background. 2.png starts at the origin, and 1.png (y 188..317, from x=129)
        // overlaps its lower part.
        imgDrawUnit = new ImgDrawUnit("3.png",0,0,600,338,0);
        
        imgDrawUnit.setBg(true);
        addDrawUnit(imgDrawUnit);
        //## end 图片 3.png

        //## 图片 2.png
        
        imgDrawUnit = new ImgDrawUnit("2.png",0,0,342,318,0);
        addDrawUnit(imgDrawUnit);
        //## end 图片 2.png

        //## 图片 1.png
        
        imgDrawUnit = new ImgDrawUnit("1.png",129,188,386,129,0);
        addDrawUnit(imgDrawUnit);
        //## end 图片 1.png

    }


}
