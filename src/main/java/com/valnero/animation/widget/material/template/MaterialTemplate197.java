/*
 * Builds a 600 by 1067 sale poster from a background, a white round rectangle placed in the shapes
 * list, six decorative images and eight text units. The text ranges from a logo placeholder to a
 * paragraph of body copy. Only the large figure gets a shadow. The percent sign and OFF are
 * separate units with their own coordinates and fonts, so changing the figure does not move them.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate197 extends MaterialTemplate {

    public MaterialTemplate197() {
        setWidth(600);
        setHeight(1067);

        addDrawUnit(new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0));

        // As in 196, the rectangle is appended to the shapes list directly rather than through
        // addDrawUnit. It sits between the background and the remaining images in call order.
        RoundRectangle r = new RoundRectangle(73, 211, 453, 645, 0, 0, "#FFFFFF", "", 1);
        shapes.add(r);

        addDrawUnit(new ImgDrawUnit("2.png", 254, 889, 92, 92, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 0, 297, 195, 262, 0));
        addDrawUnit(new ImgDrawUnit("4.png", 457, 678, 143, 293, 0));
        addDrawUnit(new ImgDrawUnit("5.png", 0, 0, 156, 148, 0));
        addDrawUnit(new ImgDrawUnit("6.png", 453, 0, 146, 202, 0));
        addDrawUnit(new ImgDrawUnit("7.png", 0, 840, 146, 227, 0));

        // LOGO is literal placeholder text in the layout.
        MaterialTextLineInfo m1 = createMaterialTextLineInfo(45, "#FFFFFF", "LOGO", "苹方 中等", 25, 12, 131, 63, 0f);
        addDrawUnit(m1);

        MaterialTextLineInfo m2 = createMaterialTextLineInfo(146, "#6F1109", "Sale", "苹方 中等", 121, 236, 358, 152, 0.12f);
        addDrawUnit(m2);

        MaterialTextLineInfo m3 = createMaterialTextLineInfo(200, "#B6D7B9", "50", "庞门正道标题黑", 115, 422, 310, 280, 0f);
        // setShadow takes a colour and three numbers, here all 12. MaterialTemplate198 uses 7, 0,
        // 0 for its own large figure.
        m3.setShadow("#A76DA9", 12, 12, 12);
        addDrawUnit(m3);

        // The percent sign and OFF use different fonts from each other and from the figure, which
        // is why each is its own text unit.
        MaterialTextLineInfo m4 = createMaterialTextLineInfo(73, "#463146", "%", "胡晓波男神体", 437, 453, 68, 78, 0.06f);
        addDrawUnit(m4);
        MaterialTextLineInfo m5 = createMaterialTextLineInfo(40, "#463146", "OFF", "锐字真言体", 425, 568, 91, 41, 0.03f);
        addDrawUnit(m5);

        MaterialTextLineInfo m6 = createMaterialTextLineInfo(48, "#463146", "折/扣/好/物", "胡晓波男神体", 121, 645, 388, 51, 0f);
        addDrawUnit(m6);

        MaterialTextLineInfo m7 = createMaterialTextLineInfo(23, "#463146", "2021-10", "胡晓波男神体", 239, 729, 121, 24, 0.02f);
        addDrawUnit(m7);

        // The body copy is a single text unit at size 9. The + joins only split the literal across
        // source lines. The four \n characters are what produce the five lines of text.
        MaterialTextLineInfo m8 = createMaterialTextLineInfo(9, "#8C8C8C", "As the development of science, people’s medical care has when people\n" +
                "get sick, they can go to the hospital and get the treatment, and then they will recover\n" +
                "soon. Today western medicine is people’s first choice, the is being\n" +
                "ignored by more and more people. Compared to western medicine, Chinese medicine has\n" +
                "its own advantages.", "苹方 中等", 104, 771, 392, 85,0);
        addDrawUnit(m8);

    }
}
