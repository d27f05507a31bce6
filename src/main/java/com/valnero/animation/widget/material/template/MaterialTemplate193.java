/*
 * Composes a 600 by 1067 discount poster from ten images over a full-canvas background, followed
 * by six text units. Each unit is appended in order through addDrawUnit.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate193 extends MaterialTemplate {

    public MaterialTemplate193() {
        setWidth(600);
        setHeight(1067);
        addDrawUnit(new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 192, 160, 77, 83, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 378, 163, 141, 201, 0));
        // This full-width band runs from y 189 to 876 and comes before the later images in list
        // order.
        addDrawUnit(new ImgDrawUnit("3.png", 0, 189, 600, 687, 0));
        addDrawUnit(new ImgDrawUnit("4.png", 0, 74, 66, 83, 0));
        addDrawUnit(new ImgDrawUnit("5.png", 148, 307, 303, 493, 0));
        addDrawUnit(new ImgDrawUnit("6.png", 199, 533, 201, 27, 0));
        addDrawUnit(new ImgDrawUnit("7.png", 378, 481, 108, 239, 0));
        addDrawUnit(new ImgDrawUnit("8.png", 487, 946, 113, 121, 0));
        addDrawUnit(new ImgDrawUnit("9.png", 94, 553, 108, 137, 0));
        addDrawUnit(new ImgDrawUnit("10.png", 37, 413, 92, 138, 0));

        addDrawUnit(createMaterialTextLineInfo(53, "#FFFFFF", "OCT·2021", "庞门正道标题黑",163, 48, 275, 53, 0f));
        addDrawUnit(createMaterialTextLineInfo(83, "#863200", "馈宾", "庞门正道标题黑",210, 341, 160, 83, 0f));
        // The number and the percent sign are separate units with separate sizes, 186 and 53. The
        // sign's box starts at x 445, before the number's box ends at 163 + 307 = 470.
        addDrawUnit(createMaterialTextLineInfo(186, "#FFFFFF", "50", "庞门正道标题黑",163, 440, 307, 186, 0f));
        addDrawUnit(createMaterialTextLineInfo(53, "#FFFFFF", "%", "庞门正道标题黑",445, 537, 53, 53, 0f));
        addDrawUnit(createMaterialTextLineInfo(83, "#863200", "折扣", "庞门正道标题黑",223, 648, 153,83 , 0f));
        // The body copy is five hard-wrapped lines at size 13, in a 520 by 88 box like the one in
        // templates 189 and 190.
        addDrawUnit(createMaterialTextLineInfo(13, "#FFFFFF", "As the development of science, people’s medical care has when\n" +
                "people get sick, they can go to the hospital and get the treatment, and then they will\n" +
                "recover soon. Today western medicine is people’s first choice, the is\n" +
                "being ignored by more and more people. Compared to western medicine, Chinese\n" +
                "medicine has its own advantages.", "苹方 中等", 41, 915, 520, 88, 0f));
    }
}
