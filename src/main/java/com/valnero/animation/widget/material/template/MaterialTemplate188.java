/*
 * Builds a 600 by 1067 layout that sets both a white color and a full-canvas picture behind four
 * more pictures and four text lines. Three large-glyph entries form the headline, and the bottom
 * holds the same five-row paragraph used in the template above, here placed at x 40.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate188 extends MaterialTemplate {


    public MaterialTemplate188() {
        setBgColor("#FFFFFF");
        setWidth(600f);
        setHeight(1067f);

        addDrawUnit(new ImgDrawUnit("b g.png", 0f, 0f, 600f, 1067f, 0));

        addDrawUnit(new ImgDrawUnit("2.png", 0f, 0f, 600f, 444f, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 0f, 762f, 600f, 305f, 0));
        addDrawUnit(new ImgDrawUnit("4.png", 94f, 0f, 506f, 793f, 0));
        addDrawUnit(new ImgDrawUnit("6.png", 94, 675, 340f, 207f, 0));


        // The first two headline boxes overlap, because this one spans x 107 to 250 while the next
        // starts at 227.
        MaterialTextLineInfo materialTextLineInfo1 = createMaterialTextLineInfo(357, "#FFFFFF",
                "5", "站酷小微LOGO体", 107F, 235F, 143f, 379f, 0f);
        addDrawUnit(materialTextLineInfo1);

        MaterialTextLineInfo materialTextLineInfo2 = createMaterialTextLineInfo(303, "#FFFFFF",
                "折", "站酷小微LOGO体", 227F, 268F, 303f, 323f, 0f);
        addDrawUnit(materialTextLineInfo2);

        // SALE ends at 67 plus 493 = 560, which is the same right edge as the paragraph below at
        // 40 plus 520.
        MaterialTextLineInfo materialTextLineInfo3 = createMaterialTextLineInfo(217, "#FFFFFF",
                "SALE", "站酷小微LOGO体", 67F, 548F, 493f, 231f, 0f);
        addDrawUnit(materialTextLineInfo3);

        MaterialTextLineInfo materialTextLineInfo4 = createMaterialTextLineInfo(13, "#FFFFFF",
                "As the development of science, people’s medical care has been improved, when\n" +
                        "people get sick, they can go to the hospital and get the treatment, and then they will\n" +
                        "recover soon. Today western medicine is people’s first choice, the Chinese medicine is\n" +
                        "being ignored by more and more people. Compared to western medicine, Chinese\n" +
                        "medicine has its own advantages.", "苹方 中等",
                40f, 950f, 520f, 88f, 0f);
        addDrawUnit(materialTextLineInfo4);

    }
}
