/*
 * Builds a 600 by 1067 layout of four images and three white text units, all in one font.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

//教师节
public class MaterialTemplate345 extends MaterialTemplate {

    public MaterialTemplate345() {

        setWidth(600f);
        setHeight(1067f);

        addDrawUnit(new ImgDrawUnit("1.png",0,0,600,1067,0));
        addDrawUnit(new ImgDrawUnit("3.png",0,797,600,270,0));
        addDrawUnit(new ImgDrawUnit("4.png",0,0,600,901,0));
        addDrawUnit(new ImgDrawUnit("2.png",267,747,68,134,0));

        addDrawUnit(createMaterialTextLineInfo(83,
                "#FFFFFF", "教师节快乐", "胡晓波男神体", 92, 141, 417, 88, 0));
        addDrawUnit(createMaterialTextLineInfo(20,
                "#FFFFFF", "HAPPY TEACHER'S DAY", "胡晓波男神体", 158, 256, 285, 23, 0));
        // Each of the two lines starts with a space. setLineMargin gives this unit a 0.1 line
        // margin, the only margin change in this template.
        MaterialTextLineInfo m3 = createMaterialTextLineInfo(28,
                "#FFFFFF", " 师泽如山 微以致远\n 师爱无尘 润物无声", "胡晓波男神体", 158, 350, 261, 100, 0);
        m3.setLineMargin(0.1f);
        addDrawUnit(m3);

    }

}
