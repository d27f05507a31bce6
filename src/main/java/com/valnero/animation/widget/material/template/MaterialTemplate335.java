/*
 * Composes a 600 by 1067 canvas from four images, two vertical headline columns and a column of
 * four outlined circles, each holding one character. Each circle and its character are separate
 * draw units whose coordinates are matched by hand, so moving one means moving its partner.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.Circle;

public class MaterialTemplate335 extends MaterialTemplate{
    public MaterialTemplate335(){
        setWidth(600f);
        setHeight(1067f);
        addDrawUnit(new ImgDrawUnit("4.png", 0f, 0f, 600f, 1067f, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 101f, 131f, 399f, 562f, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 0f, 0f, 600f, 730f, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 263f, 639f, 338f, 203f, 0));


        MaterialTextLineInfo txt = createMaterialTextLineInfo(83,"#FFFFFF","老师","思源黑体 加粗",472f,63f,83f,259f,0f);
        txt.setVertical(true);
        addDrawUnit(txt);

        MaterialTextLineInfo txt2 = createMaterialTextLineInfo(83,"#FFFFFF","辛苦了","思源黑体 加粗",405f,159f,53f,288f,0f);
        txt2.setVertical(true);
        addDrawUnit(txt2);

        // Each circle passes an empty string as its fifth argument and instead gets a 1f stroke
        // and a white border. All four share x 486 and step down the canvas at y 304, 373, 441 and
        // 509.
        Circle c2 = new Circle(486f,304f,55f,55f,"",0);
        c2.setStrokeWidth(1f);
        c2.setBorderColor("#FFFFFF");
        addDrawUnit(c2);
        Circle c3 = new Circle(486f,373f,55f,55f,"",0);
        c3.setStrokeWidth(1f);
        c3.setBorderColor("#FFFFFF");
        addDrawUnit(c3);
        Circle c4 = new Circle(486f,441f,55f,55f,"",0);
        c4.setStrokeWidth(1f);
        c4.setBorderColor("#FFFFFF");
        addDrawUnit(c4);
        Circle c5 = new Circle(486f,509f,55f,55f,"",0);
        c5.setStrokeWidth(1f);
        c5.setBorderColor("#FFFFFF");
        addDrawUnit(c5);

        // Each 33-wide character box starts at x 497, which is 486 + (55 − 33) / 2 and so centres
        // it across its 55-wide circle. The y values 313, 381, 450 and 518 sit 9, 8, 9 and 9 below
        // the tops of the matching circles.
        addDrawUnit(createMaterialTextLineInfo(33,"#FFFFFF","以","思源黑体 中等",497f,313f,33f,48f,0f));
        addDrawUnit(createMaterialTextLineInfo(33,"#FFFFFF","德","思源黑体 中等",497f,381f,33f,48f,0f));
        addDrawUnit(createMaterialTextLineInfo(33,"#FFFFFF","服","思源黑体 中等",497f,450f,33f,48f,0f));
        addDrawUnit(createMaterialTextLineInfo(33,"#FFFFFF","人","思源黑体 中等",497f,518f,33f,48f,0f));
    }

}
