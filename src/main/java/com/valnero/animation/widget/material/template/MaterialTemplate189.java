/*
 * Builds a fixed 600 by 1067 poster by appending image units, text units and two thin bars to the
 * template in sequence. The constructor is the whole file, and every position is a literal, so
 * moving an element means editing its numbers here.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate189 extends MaterialTemplate {

    public MaterialTemplate189() {
        setWidth(600);
        setHeight(1067);
        // The first unit covers the whole canvas set just above, from 0,0 at 600 by 1067. Its file
        // name contains a space and is used exactly as written.
        addDrawUnit(new ImgDrawUnit("b g.png", 0, 0, 600, 1067, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 0, 7, 188, 303, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 249, 348, 336, 348, 0));
        addDrawUnit(new ImgDrawUnit("4.png", 0, 878, 94, 188, 0));
        addDrawUnit(new ImgDrawUnit("5.png", 509, 836, 91, 160, 0));
        addDrawUnit(new ImgDrawUnit("6.png", 237, 1002, 127, 64, 0));
        addDrawUnit(createMaterialTextLineInfo(116, "#912000", "即日开售", "站酷文艺体", 69, 81, 463, 116, 0f));

        addDrawUnit(createMaterialTextLineInfo(68, "#912000", "NOW ON", "思源黑体 普通", 74, 197, 475, 68, 0.34f));
        addDrawUnit(createMaterialTextLineInfo(453, "#912000", "5", "站酷文艺体", 16, 307, 252, 453, 0f));

        // This image alone passes 1 as its last argument, where every other image here passes 0.
        addDrawUnit(new ImgDrawUnit("3.png", 0, 445, 122, 125, 1));

        addDrawUnit(createMaterialTextLineInfo(125, "#912000", "%", "站酷文艺体", 483, 570, 98, 125, 0f));


        // The two 486 by 3 bars go into shapes directly rather than through addDrawUnit. At y 742
        // and 840 they sit above and below the text box at y 760, which is 58 high and so ends at
        // 818.
        RoundRectangle rectangle = new RoundRectangle(58, 742, 486, 3, 0, 0, "#912000", "", 1);
        shapes.add(rectangle);

        RoundRectangle rectangle3 = new RoundRectangle(58, 840, 486, 3, 0, 0, "#912000", "", 1);
        shapes.add(rectangle3);

        addDrawUnit(createMaterialTextLineInfo(56, "#7B4785", "周二半价", "锐字真言体", 188, 760, 223, 58, 0f));

        // The body copy carries its own line breaks, and five lines at size 13 take 65 of the
        // 88-high box.
        addDrawUnit(createMaterialTextLineInfo(13, "#912000", "As the development of science, people’s medical care has been improved, when\n" +
                "people get sick, they can go to the hospital and get the treatment, and then they will\n" +
                "recover soon. Today western medicine is people’s first choice, the Chinese medicine is\n" +
                "being ignored by more and more people. Compared to western medicine, Chinese\n" +
                "medicine has its own advantages.", "苹方 中等", 40, 929, 520, 88, 0f));
    }
}
