/*
 * Builds a 600 by 1067 layout of two images and three white text units, of which only the first is
 * set vertical.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

//教师节
public class MaterialTemplate347 extends MaterialTemplate {

    public MaterialTemplate347() {

        setWidth(600f);
        setHeight(1067f);

        addDrawUnit(new ImgDrawUnit("2.png",0,0,600,1067,0));
        addDrawUnit(new ImgDrawUnit("1.png",0,678,600,388,0));

        MaterialTextLineInfo m1 = createMaterialTextLineInfo(50,
                "#FFFFFF", "教师节", "思源宋体 中等", 275, 178, 50, 215, 0);
        m1.setVertical(true);
        addDrawUnit(m1);
        // These two units pass 0.04 as the trailing float and are created inline because no
        // modifier follows their creation.
        addDrawUnit(createMaterialTextLineInfo(20,
                "#FFFFFF", "HAPPY\nTEACHER'S\nDAY", "苹方 常规", 221, 433, 158, 83, 0.04f));
        addDrawUnit(createMaterialTextLineInfo(20,
                "#FFFFFF", "教我世界的宽度 也识得人生高度", "苹方 常规", 127, 573, 347, 28, 0.04f));

    }

}
