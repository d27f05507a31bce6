/*
 * Builds a 600 by 1067 layout made mostly of pictures: a full-canvas background, a second
 * full-canvas picture and six smaller pictures against the edges, followed by five text lines. No
 * background color is set, so the first picture supplies what lies behind everything else. Two of
 * the text entries hold the same paragraph, once wrapped narrow near the top left and once wrapped
 * wide along the bottom, so a wording change has to be made in both.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate187 extends MaterialTemplate {


    public MaterialTemplate187() {
        setWidth(600f);
        setHeight(1067f);

        addDrawUnit(new ImgDrawUnit("bg.png", 0, 0, 600f, 1067f, 0));

        addDrawUnit(new ImgDrawUnit("1.png", 0, 0, 600f, 1067f, 0));
        // Each picture in this group reaches an edge. 2.png, 3.png and 4.png end at x 600
        // (453+147, 359+241, 372+228), and 5.png ends at 599. 6.png and 7.png end at y 1067
        // (953+114, 872+195).
        addDrawUnit(new ImgDrawUnit("2.png", 453, 0, 147f, 203f, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 359, 93, 241f, 277F, 0));
        addDrawUnit(new ImgDrawUnit("4.png", 372, 770, 228f, 203f, 0));
        addDrawUnit(new ImgDrawUnit("5.png", 446, 806, 153f, 203f, 0));
        addDrawUnit(new ImgDrawUnit("6.png", 30, 953, 190f, 114f, 0));
        addDrawUnit(new ImgDrawUnit("7.png", 0, 872, 125f, 195f, 0));

        MaterialTextLineInfo materialTextLineInfo1 = createMaterialTextLineInfo(58, "#FFE4B3",
                "LOGO", "站酷高端黑", 30F, 20F, 175f, 58f, 0f);
        addDrawUnit(materialTextLineInfo1);


        // The narrow copy is broken into twelve rows by hand to fit a 175-wide box, and its
        // setAlignLeft value, 30, repeats the fifth argument, so the two must change together.
        MaterialTextLineInfo materialTextLineInfo2 = createMaterialTextLineInfo(10, "#FFC97B",
                "As the development of science,\n" +
                        "people’s medical care has been\n" +
                        "improved, when people get sick,\n" +
                        "they can go to the hospital and get\n" +
                        "the treatment, and then they will\n" +
                        "recover soon. Today western\n" +
                        "medicine is people’s first choice,\n" +
                        "the Chinese medicine is being\n" +
                        "ignored by more and more people.\n" +
                        "Compared to western medicine,\n" +
                        "Chinese medicine has its own\n" +
                        "advantages.", "苹方 中等",
                30f, 97F, 175f, 185f, 0f);
        materialTextLineInfo2.setAlignLeft(30f);

        addDrawUnit(materialTextLineInfo2);

        // The embedded line break puts the two pairs of characters on two rows inside a box 378
        // tall, just over twice the glyph size of 178.
        MaterialTextLineInfo materialTextLineInfo3 = createMaterialTextLineInfo(178, "#FFE4B3",
                "秋季\n特卖", "站酷小微LOGO体", 137f, 306F, 355f, 378f, 0f);
        addDrawUnit(materialTextLineInfo3);


        MaterialTextLineInfo materialTextLineInfo4 = createMaterialTextLineInfo(97, "#FFE4B3",
                "50% SALE", "站酷文艺体", 75f, 695F, 481f, 96f, 0f);
        addDrawUnit(materialTextLineInfo4);


        // The wide copy of the paragraph uses five hand-broken rows in a box from x 54 to 574,
        // near the bottom of the canvas.
        MaterialTextLineInfo materialTextLineInfo5 = createMaterialTextLineInfo(13, "#FFE6CD",
                "As the development of science, people’s medical care has been improved, when\n" +
                        "people get sick, they can go to the hospital and get the treatment, and then they will\n" +
                        "recover soon. Today western medicine is people’s first choice, the Chinese medicine is\n" +
                        "being ignored by more and more people. Compared to western medicine, Chinese\n" +
                        "medicine has its own advantages.", "苹方 中等",
                54f, 953f, 520f, 88f, 0f);
        addDrawUnit(materialTextLineInfo5);


    }
}
