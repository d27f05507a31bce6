/*
 * Builds a 600 by 1067 card from four layered images and one three-line block of text at the
 * bottom. Every unit goes through addDrawUnit in the order written.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate231 extends MaterialTemplate {

    public MaterialTemplate231() {

        setWidth(600);
        setHeight(1067);


        addDrawUnit(new ImgDrawUnit("4.png", 0, 0, 600, 1067, 0));

        addDrawUnit(new ImgDrawUnit("2.png", 0, 0, 600, 403, 0));

        addDrawUnit(new ImgDrawUnit("1.png", 188, 278, 283, 354, 0));

        // It starts at y 749 with height 318, so it ends at the 1067 bottom edge.
        addDrawUnit(new ImgDrawUnit("3.png", 0, 749, 600, 318, 0));


        // Two embedded newlines split the string into three lines inside a 425 by 65 box.
        MaterialTextLineInfo s1 = createMaterialTextLineInfo(20, "#101111",
                "国好家好国家好家家都好，国圆人圆国人圆人人\n皆圆。 把一份浓浓的思念，和一串串蜜蜜的祝福\n寄给最知心的你。 国庆节快乐！",
                "杨任东竹石体",
                105, 679, 425, 65, 0);

        addDrawUnit(s1);
    }


}
