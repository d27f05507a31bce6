/*
 * Builds a 600 by 338 card of three images and two text boxes, registered with addDrawUnit in the
 * order written.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate266 extends MaterialTemplate {

    public MaterialTemplate266() {
        setWidth(600);
        setHeight(338);

        ImgDrawUnit img0 = new ImgDrawUnit("1.png", 0, 0, 600, 338, 0);
        addDrawUnit(img0);

        // 328 wide from x 156, so it ends at 484 and spans the full canvas height.
        ImgDrawUnit img1 = new ImgDrawUnit("2.png", 156, 0, 328, 338, 0);
        addDrawUnit(img1);

        ImgDrawUnit img2 = new ImgDrawUnit("3.png", 545, 91, 10, 19, 0);
        addDrawUnit(img2);

        MaterialTextLineInfo line1 = createMaterialTextLineInfo(47, "#5C4C25", "寒露", "胡晓波骚包体", 526f, 37f, 47f, 132f, 0f);
        // Vertical title in a 47 by 132 box, whose width of 47 matches its text size.
        line1.setVertical(true);
        addDrawUnit(line1);

        // Two lines are split by the newline, and the first carries a trailing space.
        MaterialTextLineInfo line2 = createMaterialTextLineInfo(17, "#5C4C25", "天高昼暖夜来凉 \n草木萧疏梧落黄", "宋体", 451f, 185f, 122f, 47f, 0f);
        addDrawUnit(line2);

    }

}
