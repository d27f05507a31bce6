/*
 * Builds a 600 by 338 card from three images, four text boxes and one outlined round rectangle.
 * Three of the text boxes are made vertical before registration, and one is right aligned.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate264 extends MaterialTemplate {

    public MaterialTemplate264() {
        setWidth(600);
        setHeight(338);

        ImgDrawUnit img0 = new ImgDrawUnit("1.png", 0, 0, 600, 338, 0);
        addDrawUnit(img0);

        // 3.png is added before 2.png; registration follows call order, not file names.
        ImgDrawUnit img1 = new ImgDrawUnit("3.png", 156, 154, 148, 183, 0);
        addDrawUnit(img1);

        ImgDrawUnit img2 = new ImgDrawUnit("2.png", 0, 0, 460, 338, 0);
        addDrawUnit(img2);

        MaterialTextLineInfo line1 = createMaterialTextLineInfo(34, "#4C230D", "寒·露", "江西拙楷", 522f, 104f, 34f, 84f, 0f);
        // Vertical text in a 34 by 84 box, within the rounded rectangle registered next (511,87
        // with 56 by 152).
        line1.setVertical(true);
        addDrawUnit(line1);

        // The radii of 28 are half the 56 width, so the short ends are fully rounded; it is
        // registered after the title text.
        RoundRectangle rr = new RoundRectangle(511, 87, 56, 152,28, 28, "", "#4C230D", 0);
        addDrawUnit(rr);

        MaterialTextLineInfo line2 = createMaterialTextLineInfo(23, "#4C230D", "露气寒冷", "华文楷体", 468f, 78f, 22f, 117f, 0f);
        line2.setVertical(true);
        addDrawUnit(line2);

        // The second vertical column sits 35 to the left of the first (433 versus 468).
        MaterialTextLineInfo line3 = createMaterialTextLineInfo(23, "#4C230D", "将凝结也", "华文楷体", 433f, 71f, 22f, 94f, 0f);
        line3.setVertical(true);
        addDrawUnit(line3);

        MaterialTextLineInfo line4 = createMaterialTextLineInfo(9, "#F17EA8", "COLD \nDEW", "华文楷体", 425f, 190f, 30f, 19f, 0f);
        // Repeats x 425 and width 30 from the call above, so both must change together.
        line4.setAlignRight(425, 30);
        addDrawUnit(line4);

    }

}
