/*
 * Builds a 600 by 1067 layout from eight images, a vertical white title and a brown rounded bar.
 * The bar holds two stacked date lines and is added before them.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate323 extends MaterialTemplate {

    /**
     * 无参构造方法.
     */
    public MaterialTemplate323() {
        this.setWidth(600);
        this.setHeight(1067);

        // 背景图片
        this.addDrawUnit(new ImgDrawUnit("8.png", 0, 0, 600, 1067, 0));
        this.addDrawUnit(new ImgDrawUnit("7.png", 0, 267, 600, 421, 0));
        this.addDrawUnit(new ImgDrawUnit("6.png", 0, 343, 600, 364, 0));
        this.addDrawUnit(new ImgDrawUnit("5.png", 0, 589, 598, 478, 0));
        this.addDrawUnit(new ImgDrawUnit("4.png", 269, 417, 145, 301, 0));
        this.addDrawUnit(new ImgDrawUnit("3.png", 87, 81, 69, 43, 0));
        this.addDrawUnit(new ImgDrawUnit("2.png", 293, 717, 123, 166, 0));
        this.addDrawUnit(new ImgDrawUnit("1.png", 87, 477, 425, 242, 0));

        // 文字
        MaterialTextLineInfo lineInfo;
        lineInfo = createMaterialTextLineInfo(100, "#FFFFFF", "教师节", "站酷小微LOGO体", 281, 73, 100, 320, 0);
        lineInfo.setVertical(true);
        this.addDrawUnit(lineInfo);

        // Radii of 19 are half the 38 width, so the short ends are fully rounded. The bar spans x
        // 388 to 426 and y 198 to 368, which encloses both date boxes added next.
        this.addDrawUnit(new RoundRectangle(388, 198, 38, 170, 19, 19, "#472E1D", "", 15));

        // The embedded newlines break the text into short stacked lines, so it fits boxes only 21
        // and 22 wide.
        this.addDrawUnit(createMaterialTextLineInfo(25, "#FFFFFF", "20\n21", "站酷小微LOGO体", 396, 208, 21, 53, 0));
        this.addDrawUnit(createMaterialTextLineInfo(25, "#FFFFFF", "09\n/\n01", "站酷小微LOGO体", 396, 273, 22, 80, 0));
    }
}
