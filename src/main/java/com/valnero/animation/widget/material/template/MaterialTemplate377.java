/*
 * Builds a 600 by 1067 poster from five images, three text units and one filled rounded rectangle
 * that surrounds the middle text line.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate377 extends MaterialTemplate {
    public MaterialTemplate377() {
        setWidth(600);
        setHeight(1067);
        setBgColor("#FFFFFF");

        addDrawUnit(new ImgDrawUnit("1.png",0,0,600,1067,0));
        addDrawUnit(new ImgDrawUnit("2.png",75,152,492,168,0));
        addDrawUnit(new ImgDrawUnit("3.png",0,865,600,202,0));
        addDrawUnit(new ImgDrawUnit("4.png",44,562,556,428,0));
        addDrawUnit(new ImgDrawUnit("5.png",77,472,490,181,0));


        MaterialTextLineInfo info1 = createMaterialTextLineInfo(33,"#FFC023","HALLOWEEN","思源黑体 中等",186,319,269,48,0.05f);
        addDrawUnit(info1);

        // The first colour string is set and the second is left empty, the reverse of the outlined
        // rectangles in 371 and 374. The next text unit, at 190 to 449, sits 17 in from each side
        // of this 173 to 466 box.
        addDrawUnit(new RoundRectangle(173,394,293,41,20.5f,20.5f,"#FF8910","",0));

        MaterialTextLineInfo info2 = createMaterialTextLineInfo(25,"#241126","万圣节狂欢主题乐园","思源黑体 中等",190,402,259,37,0.04f);
        addDrawUnit(info2);

        MaterialTextLineInfo info3 = createMaterialTextLineInfo(25,"#FF8910","万圣节惊喜派对  不给糖就捣蛋","思源黑体 中等",123,463,394,37,0.04f);
        addDrawUnit(info3);
    }
}
