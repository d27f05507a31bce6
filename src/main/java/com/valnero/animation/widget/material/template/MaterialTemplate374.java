/*
 * Composes a 600 by 1067 poster of five images, four text units passed straight from
 * createMaterialTextLineInfo, an outlined rounded rectangle and a dashed line. The line's
 * endpoints come from calculateLine, whose result is read as four coordinates.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.Line;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate374 extends MaterialTemplate {

    public MaterialTemplate374() {
        setWidth(600);
        setHeight(1067);
        setBgColor("#FFFFFF");


        addDrawUnit(new ImgDrawUnit("5.png",0,0,600,1067,0));
        addDrawUnit(new ImgDrawUnit("4.png",0,1,600,407,0));
        addDrawUnit(new ImgDrawUnit("3.png",32,178,532,230,0));
        addDrawUnit(new ImgDrawUnit("2.png",0,841,600,226,0));
        addDrawUnit(new ImgDrawUnit("1.png",90,79,420,198,0));

        addDrawUnit(createMaterialTextLineInfo(75,"#FFDF24","万圣节","联盟起艺卢帅正锐黑体",191,497,272,75,0.1f));
        addDrawUnit(createMaterialTextLineInfo(75,"#E53719","化｜妆｜舞｜会","联盟起艺卢帅正锐黑体",191,583,272,75,0));

        addDrawUnit(createMaterialTextLineInfo(25,"#CF6C02","万圣之夜 心情狂欢","优设标题黑",194,729,233,33,0.04f));

        // The rectangle spans 173 to 445 across, which encloses the 194 to 427 span of the text
        // unit added just before it.
        RoundRectangle roundRectangle1 = new RoundRectangle(173,725,272,41,20.5f,20.5f,"","#A05B14",0);
        roundRectangle1.setStrokeWidth(2);
        addDrawUnit(roundRectangle1);

        // The line is placed at y 841, where 2.png begins, and that image's 226 height reaches the
        // 1067 canvas bottom.
        float[] lP = calculateLine(0,841,600,1);
        Line line = new Line(lP[0],lP[1],lP[2],lP[3],"#FFFFFF",1,0);
        line.setDash(true);
        addDrawUnit(line);

        addDrawUnit(createMaterialTextLineInfo(20,"#FFFFFF","感/恩/相/伴 热/情/不/减","思源黑体 中等",181,848,257,30,0.03f));

    }
}
