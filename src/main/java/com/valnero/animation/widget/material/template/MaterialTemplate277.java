/*
 * Builds a 600 by 338 template of three images, a title and a three-line left-aligned verse. Both
 * texts pass a nonzero final argument, 0.06 and 0.02, instead of the 0 used by most templates.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate277 extends MaterialTemplate {
    public MaterialTemplate277() {
        super();
        setWidth(600);
        setHeight(338);
        addDrawUnit(new ImgDrawUnit("3.png", 0, 0, 600, 338, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 0, 150, 600, 188, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 313, 119, 134, 143, 0));
        addDrawUnit(createMaterialTextLineInfo(38, "#673818", "重阳","站酷庆科黄油体", 72, 72,69,44, 0.06f));
        MaterialTextLineInfo info = createMaterialTextLineInfo(14, "#673818", "九九重阳已来到,\n茱萸遍插保安康;\n外出郊游登高处。", "思源黑体 细体", 73, 126,103,49,0.02f);
        // setAlignLeft is given 73, the same x passed to createMaterialTextLineInfo, and the
        // newlines split the verse into three lines.
        info.setAlignLeft(73);
        addDrawUnit(info);
    }
}
