package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 宽高：600x338
 *
 * @noinspection ALL
 */
public class MaterialTemplate410 extends MaterialTemplate {

    public MaterialTemplate410() {
        setWidth(600);
        setHeight(338);
        setBgColor("#FFFFFF");

        //## 图片 4.png
        ImgDrawUnit imgDrawUnit;
        // 4.png is the background. 3.png (y 270..337) is added after 2.png and lies inside its
        // band (y 181..338). 1.png covers the left 148px from the top.
        imgDrawUnit = new ImgDrawUnit("4.png",0,0,600,338,0);
        
        imgDrawUnit.setBg(true);
        addDrawUnit(imgDrawUnit);
        //## end 图片 4.png

        //## 图片 1.png
        
        imgDrawUnit = new ImgDrawUnit("1.png",0,0,148,276,0);
        addDrawUnit(imgDrawUnit);
        //## end 图片 1.png

        //## 图片 2.png
        
        imgDrawUnit = new ImgDrawUnit("2.png",0,181,600,157,0);
        addDrawUnit(imgDrawUnit);
        //## end 图片 2.png

        //## 图片 3.png
        
        imgDrawUnit = new ImgDrawUnit("3.png",0,270,600,67,0);
        addDrawUnit(imgDrawUnit);
        //## end 图片 3.png

    }


}
