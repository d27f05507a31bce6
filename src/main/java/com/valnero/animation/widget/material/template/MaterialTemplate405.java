package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 宽高：600x338
 *
 * @noinspection ALL
 */
public class MaterialTemplate405 extends MaterialTemplate {

    public MaterialTemplate405() {
        setWidth(600);
        setHeight(338);
        setBgColor("#FFFFFF");

        //## 图片 3.png
        ImgDrawUnit imgDrawUnit;
        // 3.png is the background. 1.png spans the full width from y 220 to 338 and overlaps
        // 2.png, which ends at y=231.
        imgDrawUnit = new ImgDrawUnit("3.png",0,0,600,338,0);
        
        imgDrawUnit.setBg(true);
        addDrawUnit(imgDrawUnit);
        //## end 图片 3.png

        //## 图片 2.png
        
        imgDrawUnit = new ImgDrawUnit("2.png",368,141,122,90,0);
        addDrawUnit(imgDrawUnit);
        //## end 图片 2.png

        //## 图片 1.png
        
        imgDrawUnit = new ImgDrawUnit("1.png",0,220,600,118,0);
        addDrawUnit(imgDrawUnit);
        //## end 图片 1.png

    }


}
