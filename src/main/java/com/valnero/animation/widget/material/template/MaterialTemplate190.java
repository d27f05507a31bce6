/*
 * Builds a 600 by 1067 promotional layout from six image units followed by five text units. Each
 * unit is appended through addDrawUnit with literal positions.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate190 extends MaterialTemplate {

    public MaterialTemplate190() {
        setWidth(600);
        setHeight(1067);
        addDrawUnit(new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 0, 299, 600, 768, 0));
        // A second full-canvas image follows 1.png, so in list order it comes after the lower
        // image that starts at y 299.
        addDrawUnit(new ImgDrawUnit("2.png", 0, 0, 600, 1067, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 90, 318, 436, 436, 0));
        addDrawUnit(new ImgDrawUnit("4.png", 381, 835, 219, 232, 0));
        addDrawUnit(new ImgDrawUnit("5.png", 0, 601, 219, 263, 0));

        addDrawUnit(createMaterialTextLineInfo(63, "#FFFFFF", "HALO", "锐字真言体", 215, 63, 171, 64, 0f));

        addDrawUnit(createMaterialTextLineInfo(98, "#D500FF", "FALL", "锐字真言体",107,143,409,100 , 0.21f));
        // The newline splits the text into two lines that share the 328-high box, and 2 × 152 =
        // 304 fits inside it.
        addDrawUnit(createMaterialTextLineInfo(152, "#4354FF", "爆款\n促销", "锐字真言体",145,368,309,328 , 0.03f));

        addDrawUnit(createMaterialTextLineInfo(68, "#FFFFFF", "OCT·2021", "庞门正道标题黑",126,749,364,68 , 0.01f));

        // The body text uses the same five hard-wrapped lines as template 189 but starts at x 45
        // and y 937, in white.
        addDrawUnit(createMaterialTextLineInfo(13, "#FFFFFF", "As the development of science, people’s medical care has been improved, when\n" +
                "people get sick, they can go to the hospital and get the treatment, and then they will\n" +
                "recover soon. Today western medicine is people’s first choice, the Chinese medicine is\n" +
                "being ignored by more and more people. Compared to western medicine, Chinese\n" +
                "medicine has its own advantages.", "苹方 中等", 45, 937, 520, 88, 0f));
    }
}
