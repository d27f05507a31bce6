package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 宽高：600x338
 *
 * @noinspection ALL
 */
public class MaterialTemplate401 extends MaterialTemplate {

    public MaterialTemplate401() {
        setWidth(600);
        setHeight(338);
        setBgColor("#FFFFFF");

        //## 图片 3.png
        ImgDrawUnit imgDrawUnit;
        // The background here is 3.png. File numbers do not follow the order units are added.
        // 1.png ends at y=318, 20px above the bottom.
        imgDrawUnit = new ImgDrawUnit("3.png",0,0,600,338,0);
        
        imgDrawUnit.setBg(true);
        addDrawUnit(imgDrawUnit);
        //## end 图片 3.png

        //## 图片 2.png
        
        imgDrawUnit = new ImgDrawUnit("2.png",0,40,226,144,0);
        addDrawUnit(imgDrawUnit);
        //## end 图片 2.png

        //## 图片 1.png
        
        imgDrawUnit = new ImgDrawUnit("1.png",183,233,328,85,0);
        addDrawUnit(imgDrawUnit);
        //## end 图片 1.png

    }


}
