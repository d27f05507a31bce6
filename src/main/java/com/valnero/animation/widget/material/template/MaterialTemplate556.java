/*
 * Lays out a 600 by 1067 design at construction. It adds a filled circle, an image after it, a
 * vertical two-character text above the circle, another below it, and a small English line.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.Circle;

public class MaterialTemplate556 extends MaterialTemplate{
    {
        setWidth(600);
        setHeight(1067);
        setBgColor("#FFB02E");

        DrawUnit circle = new Circle(105,298,391,391,"#C51F01",0);
        addDrawUnit(circle);

        // The image lies inside the circle: 167 to 435 across within 105 to 496, and 354 to 631
        // down within 298 to 689. The English line starts at y 631, where the image ends.
        DrawUnit icon = new ImgDrawUnit("1.png",167,354,268,277,0);
        addDrawUnit(icon);

        MaterialTextLineInfo text = createMaterialTextLineInfo(100,"#C51F01","新年","站酷庆科黄油体",263,48,75,233,0.17f);
        text.setVertical(true);
        addDrawUnit(text);

        MaterialTextLineInfo text2 = createMaterialTextLineInfo(100,"#C51F01","快乐","站酷庆科黄油体",274,755,77,233,0.17f);
        text2.setVertical(true);
        addDrawUnit(text2);

        DrawUnit text3 = createMaterialTextLineInfo(17,"#FFF1EA","· HAPPY NEW YEAR ·","思源黑体 中等",216,631,169,24,0f);
        addDrawUnit(text3);



    }
}
