/*
 * Builds a 600 by 1067 layout on a dark red background colour. Four images, three red boxes and
 * five gold text lines are added in order, and each text line is placed inside or below a box.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate239 extends MaterialTemplate{
    public MaterialTemplate239() {
        super();
        //width:600,height:1067
        setBgColor("#7E0007");
        setWidth(600);
        setHeight(1067);

        addDrawUnit(new ImgDrawUnit("1.png", 0, 47, 600, 783, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 0, 723, 600, 343, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 0, 0, 272, 212, 0));
        addDrawUnit(new ImgDrawUnit("4.png", 15, 237, 182, 163, 0));

        // Two 107 by 107 squares, one above the other, hold one character each; their text boxes
        // at y 164 and 300 overlap them.
        addDrawUnit(new RoundRectangle(238, 176, 107, 107, 0, 0, "#9A0014", "", 0));
        addDrawUnit(new RoundRectangle(238, 312, 107, 107, 0, 0, "#9A0014", "", 0));
        // The radii of 27 equal half the 54 height, giving a pill shape. The line at 165,471 below
        // falls within its 148 to 435 by 462 to 516 area.
        addDrawUnit(new RoundRectangle(148, 462, 287, 54, 27f, 27, "#9A0014", "", 0));
        addDrawUnit(createMaterialTextLineInfo(83, "#EEC697", "国", "思源宋体 中等", 241, 164, 100, 120, 0.17f));
        addDrawUnit(createMaterialTextLineInfo(83, "#EEC697", "庆", "思源宋体 中等", 241, 300, 100, 120, 0.17f));

        addDrawUnit(createMaterialTextLineInfo(25, "#EEC697",
        "锦绣中华·盛世华诞", "思源宋体 中等", 165,471, 253,37, 0.05f));
        addDrawUnit(createMaterialTextLineInfo(27, "#EEC697",
                "庆祝中华人民共和国成立72周年", "思源宋体 中等", 72,542, 457,38, 0.05f));
        addDrawUnit(createMaterialTextLineInfo(20, "#EEC697",
                "HAPPY NATIONAL DAY", "思源宋体 中等", 150,605, 301,29, 0.04f));
    }
}
