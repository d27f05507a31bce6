/*
 * Builds a 600x1067 layout on a white fallback colour. It contains a full-canvas background image,
 * a smaller image low on the left, a pill-shaped rounded rectangle and three text entries, each
 * registered through addDrawUnit in the order written.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

/**
 * 宽高：600x1067
 *
 * @noinspection ALL
 */
public class MaterialTemplate399 extends MaterialTemplate {

    public MaterialTemplate399() {
        setWidth(600);
        setHeight(1067);
        setBgColor("#FFFFFF");

        //## 图片 1.png
        ImgDrawUnit imgDrawUnit;
        imgDrawUnit = new ImgDrawUnit("1.png",0,0,600,1067,0);
        
        imgDrawUnit.setBg(true);
        addDrawUnit(imgDrawUnit);
        //## end 图片 1.png

        //## 图片 2.png
        
        imgDrawUnit = new ImgDrawUnit("2.png",39,774,210,180,0);
        addDrawUnit(imgDrawUnit);
        //## end 图片 2.png

        //## 圆角矩形
        RoundRectangle roundRectangle = new RoundRectangle(204, 590, 240, 44, 22, 22, "#CA9773", "",0);
        // The radii of 22 are half the 44 height. The text added next at x 224 with width 200
        // leaves 20 on each side inside the rectangle's 204 to 444 span.
        addDrawUnit(roundRectangle);
        //## end 圆角矩形

        //## 文字
        MaterialTextLineInfo materialTextLineInfo;
        // The \n splits the title into two stacked lines. Line margin and a black shadow are set
        // on the same object before it is added.
        materialTextLineInfo = createMaterialTextLineInfo(150,"#FFC89A","万圣节\n狂欢夜","胡晓波男神体",100,182,428,333,-0.07f);
        materialTextLineInfo.setLineMargin(0.17f);
        materialTextLineInfo.setShadow("#000000", 1, 0, 10);
        addDrawUnit(materialTextLineInfo);
        //## end 文字

        //## 文字
        addDrawUnit(createMaterialTextLineInfo(25,"#000000","万圣节音乐狂欢夜","思源黑体 中等",224,600,200,38,0f));
        //## end 文字

        //## 文字
        addDrawUnit(createMaterialTextLineInfo(33,"#CA9974","觉醒万圣节·一起音乐趴","思源黑体 中等",121,647,408,49,0.05f));
        //## end 文字

    }


}
