package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 宽高：600x338
 *
 * @noinspection ALL
 */
public class MaterialTemplate411 extends MaterialTemplate {

    public MaterialTemplate411() {
        setWidth(600);
        setHeight(338);
        setBgColor("#FFFFFF");

        //## 图片 6.png
        ImgDrawUnit imgDrawUnit;
        // 6.png is the background. The rest are added in the order 7, 9, 5, 4, 2, 1, not by file
        // number. 1.png (y 10..148) overlaps 2.png (y 138..282) by 10px.
        imgDrawUnit = new ImgDrawUnit("6.png",0,0,600,338,0);
        
        imgDrawUnit.setBg(true);
        addDrawUnit(imgDrawUnit);
        //## end 图片 6.png

        //## 图片 7.png
        
        imgDrawUnit = new ImgDrawUnit("7.png",440,0,160,218,0);
        addDrawUnit(imgDrawUnit);
        //## end 图片 7.png

        //## 图片 9.png
        
        imgDrawUnit = new ImgDrawUnit("9.png",0,208,600,130,0);
        addDrawUnit(imgDrawUnit);
        //## end 图片 9.png

        //## 图片 5.png
        
        imgDrawUnit = new ImgDrawUnit("5.png",0,0,134,208,0);
        addDrawUnit(imgDrawUnit);
        //## end 图片 5.png

        //## 图片 4.png
        
        imgDrawUnit = new ImgDrawUnit("4.png",300,0,90,38,0);
        addDrawUnit(imgDrawUnit);
        //## end 图片 4.png

        //## 图片 2.png
        
        imgDrawUnit = new ImgDrawUnit("2.png",133,138,212,144,0);
        addDrawUnit(imgDrawUnit);
        //## end 图片 2.png

        //## 图片 1.png
        
        imgDrawUnit = new ImgDrawUnit("1.png",180,10,118,138,0);
        addDrawUnit(imgDrawUnit);
        //## end 图片 1.png

    }


}
