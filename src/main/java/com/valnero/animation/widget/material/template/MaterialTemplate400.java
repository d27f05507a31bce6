package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 宽高：600x1067
 *
 * @noinspection ALL
 */
public class MaterialTemplate400 extends MaterialTemplate {

    public MaterialTemplate400() {
        setWidth(600);
        setHeight(1067);
        setBgColor("#FFFFFF");

        //## 图片 1.png
        ImgDrawUnit imgDrawUnit;
        // Only 1.png is marked as background. 2.png spans x 32..600, reaching the right edge. The
        // text at y=659 lies below 3.png, which ends at y=602.
        imgDrawUnit = new ImgDrawUnit("1.png",0,0,600,1067,0);
        
        imgDrawUnit.setBg(true);
        addDrawUnit(imgDrawUnit);
        //## end 图片 1.png

        //## 图片 2.png
        
        imgDrawUnit = new ImgDrawUnit("2.png",32,117,568,360,0);
        addDrawUnit(imgDrawUnit);
        //## end 图片 2.png

        //## 图片 3.png
        
        imgDrawUnit = new ImgDrawUnit("3.png",138,533,323,69,0);
        addDrawUnit(imgDrawUnit);
        //## end 图片 3.png

        //## 文字
        addDrawUnit(createMaterialTextLineInfo(33,"#180010","觉醒万圣节","思源黑体 中等",218,659,192,49,0.05f));
        //## end 文字

    }


}
