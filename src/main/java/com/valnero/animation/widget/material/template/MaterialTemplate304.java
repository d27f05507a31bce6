/*
 * Builds a 600 by 281 banner on a yellow background. It adds nine PNG images through addDrawUnit,
 * then two large text lines in the same font, each with a colored shadow. Units are added in the
 * order written, and the two full-size images come first and third.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate304 extends MaterialTemplate {
    public MaterialTemplate304() {
        super();


        MaterialTextLineInfo info = null;
        setWidth(600);
        setHeight(281);

        // The yellow background is set before any image is added.
        setBgColor("#F4CB1E");

        ImgDrawUnit b1;
        b1 = new ImgDrawUnit("3.png",
                0, 0,
                600, 281, 0);
        addDrawUnit(b1);

        b1 = new ImgDrawUnit("2.png",
                122, 111,
                466, 144, 0);
        addDrawUnit(b1);

        // 4.png spans the full 600 by 281, like 3.png. Because it is added after 2.png, 2.png
        // falls between the two full-size layers in the unit order.
        b1 = new ImgDrawUnit("4.png",
                0, 0,
                600, 281, 0);
        addDrawUnit(b1);

        b1 = new ImgDrawUnit("1.png",
                439, 103,
                30, 38, 0);
        addDrawUnit(b1);

        b1 = new ImgDrawUnit("5.png",
                20, 135,
                46, 39, 0);
        addDrawUnit(b1);


        b1 = new ImgDrawUnit("7.png",
                31, 183,
                69, 84, 0);
        addDrawUnit(b1);


        b1 = new ImgDrawUnit("8.png",
                469, 74,
                44, 37, 0);
        addDrawUnit(b1);

        b1 = new ImgDrawUnit("9.png",
                205, 100,
                50, 41, 0);
        addDrawUnit(b1);

        b1 = new ImgDrawUnit("10.png",
                526, 186,
                74, 96, 0);
        addDrawUnit(b1);

        info = createMaterialTextLineInfo(84, "#FACF01",
                "元气满满", "优设标题黑", 130, 38, 311, 110, 0);
        // setShadow takes a color and then three numbers. Here they are 1, -4, 6, while the second
        // line uses 1, 0, 6 with a blue color, so only the second number and the color differ.
        info.setShadow("#C17C07",1,-4,6);
        addDrawUnit(info);

        // This line is wider than the first (388 vs 311) and starts further left (90 vs 130), with
        // the same 110 box height and text size 84.
        info = createMaterialTextLineInfo(84, "#FFFFFF",
                "赢战新学期", "优设标题黑", 90, 114, 388, 110, 0);
        info.setShadow("#3266CC",1,0,6);
        addDrawUnit(info);


    }
}
