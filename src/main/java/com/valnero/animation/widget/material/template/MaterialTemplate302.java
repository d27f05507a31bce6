/*
 * Builds a 600 by 281 banner by stacking eleven PNG images through addDrawUnit, then adds two text
 * lines from createMaterialTextLineInfo. The images start with the full-size 11.png and then go in
 * descending file number from 12.png down to 1.png. The title line gets a multi-color gradient,
 * and the subtitle keeps a single color.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate302 extends MaterialTemplate {
    public MaterialTemplate302() {
        super();


        MaterialTextLineInfo info = null;
        setWidth(600);
        setHeight(281);
        // 11.png fills the whole 600 by 281 area from the origin and is the first unit added.
        ImgDrawUnit b1 = new ImgDrawUnit("11.png",
                0, 0,
                600, 281, 0);
        addDrawUnit(b1);

        b1 = new ImgDrawUnit("12.png",
                141, 0,
                361, 226, 0);

        addDrawUnit(b1);


        b1 = new ImgDrawUnit("10.png",
                63, 37,
                37, 58, 0);
        addDrawUnit(b1);


        b1 = new ImgDrawUnit("9.png",
                530, 0,
                70, 53, 0);
        addDrawUnit(b1);

        b1 = new ImgDrawUnit("7.png",
                0, 196,
                420, 47, 0);

        addDrawUnit(b1);

        b1 = new ImgDrawUnit("6.png",
                272, 199,
                328, 55, 0);
        addDrawUnit(b1);


        b1 = new ImgDrawUnit("5.png",
                0, 117,
                197, 132, 0);
        addDrawUnit(b1);


        b1 = new ImgDrawUnit("4.png",
                0, 229,
                563, 52, 0);
        addDrawUnit(b1);


        b1 = new ImgDrawUnit("3.png",
                63, 249,
                537, 32, 0);
        addDrawUnit(b1);


        b1 = new ImgDrawUnit("2.png",
                420, 169,
                153, 91, 0);
        addDrawUnit(b1);

        // The units are added in the order listed. This full-width strip runs from y 195 to 195 +
        // 86 = 281, which is the bottom edge.
        b1 = new ImgDrawUnit("1.png",
                0, 195,
                600, 86, 0);
        addDrawUnit(b1);

        info = createMaterialTextLineInfo(75, "#E02020",
                "欢迎新同学", "优设标题黑", 141, 64, 345, 98, 0);
        // The gradient has six color stops, and the first stop equals the #E02020 passed as the
        // text color. The trailing comma in the array literal does not add a seventh entry.
        info.setLineGradient(new String[]{"#E02020","#FA6400","#F7B500","#33DAF9","#6236FF","#E02098",});
        addDrawUnit(info);


        // The subtitle uses the same font as the title but sets no gradient of its own.
        info = createMaterialTextLineInfo(19, "#FF6E24",
                "【梦想起航·童心飞扬】", "优设标题黑", 197, 150, 195, 24, 0);
        addDrawUnit(info);
    }
}
