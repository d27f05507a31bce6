package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.Line;

/**
 * 宽高：600x1067
 *
 * @noinspection ALL
 */
public class MaterialTemplate398 extends MaterialTemplate {

    public MaterialTemplate398() {
        setWidth(600);
        setHeight(1067);
        setBgColor("#FFFFFF");

        //## 图片 1.png
        ImgDrawUnit imgDrawUnit;
        // 1.png spans the whole 600x1067 canvas and is the only unit here marked with setBg.
        imgDrawUnit = new ImgDrawUnit("1.png",0,0,600,1067,0);
        
        imgDrawUnit.setBg(true);
        addDrawUnit(imgDrawUnit);
        //## end 图片 1.png

        //## 图片 2.png
        
        imgDrawUnit = new ImgDrawUnit("2.png",0,183,600,656,0);
        addDrawUnit(imgDrawUnit);
        //## end 图片 2.png

        //## 图片 3.png
        
        imgDrawUnit = new ImgDrawUnit("3.png",218,147,166,73,0);
        addDrawUnit(imgDrawUnit);
        //## end 图片 3.png

        //## 文字
        addDrawUnit(createMaterialTextLineInfo(42,"#FFFFFF","万圣节","思源黑体 加粗",228,723,144,62,0.06f));
        //## end 文字

        //## 文字
        addDrawUnit(createMaterialTextLineInfo(17,"#FFFFFF","HALLOWEEN","思源黑体 细体",253,793,96,24,0f));
        //## end 文字

        //## 文字
        addDrawUnit(createMaterialTextLineInfo(25,"#FFFFFF","做个开心的\u201C小鬼\u201D一起捣蛋","思源黑体 细体",73,860,455,38,0f));
        //## end 文字

        //## 线条
        float[] xy = this.calculateLine(0,838,600,1);
        // 2.png runs from y 183 to 839, so this 1px dashed white line at y=838 lies on its last
        // row. It sits between the title box (y 723..785) and the slogan at y=860.
        Line line = new Line(xy[0],xy[1],xy[2],xy[3],"#FFFFFF",1,0);
        line.setDash(true);
        addDrawUnit(line);
        //## end 线条

    }


}
