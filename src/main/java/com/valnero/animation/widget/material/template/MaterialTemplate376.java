/*
 * Places one full-canvas image and four text units down a shared left edge at x 57, running from a
 * two-line heading to a small closing word.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate376 extends MaterialTemplate {
    public MaterialTemplate376() {
        setWidth(600);
        setHeight(1067);
        setBgColor("#FFFFFF");

        addDrawUnit(new ImgDrawUnit("1.png",0,0,600,1067,0));

        MaterialTextLineInfo info1 = createMaterialTextLineInfo(42,"#ECBB56","别捣蛋\n生活处处都是甜","思源黑体 中等",57,58,336,167,0.06f);
        // Line spacing 0.4 and left alignment 57 apply to the two-line heading. The 57 matches its
        // x, as it does for the next two units.
        info1.setLineMargin(0.4f);
        info1.setAlignLeft(57);
        addDrawUnit(info1);

        MaterialTextLineInfo info2 = createMaterialTextLineInfo(15,"#FFFFFF","DON'T MAKE TROUBLE LIFE IS SWEET EVERYWHERE","思源黑体 中等",57,234,498,22,0.02f);
        info2.setAlignLeft(57);
        addDrawUnit(info2);

        MaterialTextLineInfo info3 = createMaterialTextLineInfo(25,"#FFFFFF","HAPPY\nHALLOWEEN","思源黑体 中等",57,340,202,73,0.02f);
        info3.setAlignLeft(57);
        addDrawUnit(info3);

        MaterialTextLineInfo info4 = createMaterialTextLineInfo(25,"#ECBB56","万圣节","思源黑体 中等",57,460,87,37,0.04f);
        addDrawUnit(info4);
    }
}
