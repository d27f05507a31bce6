package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 宽高：600x338
 *
 * @noinspection ALL
 */
public class MaterialTemplate402 extends MaterialTemplate {

    public MaterialTemplate402() {
        setWidth(600);
        setHeight(338);
        setBgColor("#FFFFFF");

        //## 图片 1.png
        ImgDrawUnit imgDrawUnit;
        // 3.png is added before 2.png. 2.png spans x 244..600 and y 123..337, one pixel short of
        // the 338 bottom.
        imgDrawUnit = new ImgDrawUnit("1.png",0,0,600,338,0);
        
        imgDrawUnit.setBg(true);
        addDrawUnit(imgDrawUnit);
        //## end 图片 1.png

        //## 图片 3.png
        
        imgDrawUnit = new ImgDrawUnit("3.png",0,83,600,188,0);
        addDrawUnit(imgDrawUnit);
        //## end 图片 3.png

        //## 图片 2.png
        
        imgDrawUnit = new ImgDrawUnit("2.png",244,123,356,214,0);
        addDrawUnit(imgDrawUnit);
        //## end 图片 2.png

    }


}
