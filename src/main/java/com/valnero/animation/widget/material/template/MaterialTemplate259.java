/*
 * Lays out a 600 by 338 card of four images and two text boxes. Each is built from literal
 * coordinates and registered with addDrawUnit in source order.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate259 extends MaterialTemplate {

    public MaterialTemplate259() {
        setWidth(600);
        setHeight(338);

        // The first unit covers the full 600 by 338 area.
        ImgDrawUnit img0 = new ImgDrawUnit("3.png", 0, 0, 600, 338, 0);
        addDrawUnit(img0);

        ImgDrawUnit img1 = new ImgDrawUnit("2.png", 135, 105, 330, 233, 0);
        addDrawUnit(img1);

        // Spans the full width from y 183, so its 155 height reaches exactly the bottom edge at
        // 338.
        ImgDrawUnit img2 = new ImgDrawUnit("1.png", 0, 183, 600, 155, 0);
        addDrawUnit(img2);

        ImgDrawUnit img3 = new ImgDrawUnit("0.png", 0, 0, 215, 172, 0);
        addDrawUnit(img3);

        MaterialTextLineInfo line1 = createMaterialTextLineInfo(38, "#3D2318", "立秋", "锐字真言体", 506f, 30f, 75f, 38f, 0f);
        addDrawUnit(line1);

        MaterialTextLineInfo line2 = createMaterialTextLineInfo(14, "#3D2318", "斗指西南维为立秋\n阴意出地始杀万物\n按秋训示，谷熟也\n是阳气渐收、阴气渐长\n由阳盛逐渐转变为阴盛的转折节点", "思源宋体 中等", 370f, 80f, 211f, 103f, 0f);
        // Repeats this box's x (370) and width (211) from createMaterialTextLineInfo above, so
        // keep the two in step.
        line2.setAlignRight(370, 211);
        addDrawUnit(line2);
    }

}
