/*
 * Sets up a 600 by 338 template of two images, a title and a two-line left-aligned verse, with
 * final arguments of 0.06 and 0.02 on the two texts.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate278 extends MaterialTemplate {
    public MaterialTemplate278() {
        super();
        setWidth(600);
        setHeight(338);
        addDrawUnit(new ImgDrawUnit("2.png", 0, 0, 600, 338, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 28, 21, 526, 308, 0));
        addDrawUnit(createMaterialTextLineInfo(38, "#673818", "重阳","庞门正道标题黑", 166, 77,86,52, 0.06f));
        MaterialTextLineInfo info = createMaterialTextLineInfo(14, "#673818", "独在异乡为异客,每逢佳节倍思亲。\n遥知兄弟登高处,遍插茱萸少一人", "华文行楷", 11, 129,256,39,0.02f);
        // The left alignment reuses x = 11 from the create call. The verse's 256-wide box then
        // reaches 267, while the title starts at 166.
        info.setAlignLeft(11);
        addDrawUnit(info);
    }
}
