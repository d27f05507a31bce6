/*
 * Builds a 600 by 1067 card on a red background colour. It stacks four images, places one
 * character in each corner, and circles each character with two rings. Images and text go through
 * addDrawUnit. The rings are appended straight to the shapes list, so they are kept apart from the
 * draw units.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate228 extends MaterialTemplate {

    public MaterialTemplate228() {

        setBgColor("#E43D3D");
        setWidth(600);
        setHeight(1067);

        // The strip is 252 wide at x=174 and ends at 426, which leaves 174 on each side, so it
        // sits centred on the 600 width.
        addDrawUnit(new ImgDrawUnit("4.png", 174, 0, 252, 1067, 0));

        // 1.png and 2.png share x, width and height and differ only in y, at 656 and 333.
        addDrawUnit(new ImgDrawUnit("1.png", 142, 656, 317, 78, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 142, 333, 317, 78, 0));

        addDrawUnit(new ImgDrawUnit("3.png", 59, 421, 482, 225, 0));

        // The corner text boxes are 100 by 130, at x 38 or 463 and y 37 or 924.
        MaterialTextLineInfo hu = createMaterialTextLineInfo(100, "#F9D6B4", "欢",
                "鸿雷板书简体-正式版", 38, 37, 100, 130, 0);
        addDrawUnit(hu);

        MaterialTextLineInfo du = createMaterialTextLineInfo(100, "#F9D6B4", "度",
                "鸿雷板书简体-正式版", 463, 37, 100, 130, 0);
        addDrawUnit(du);


        MaterialTextLineInfo zhong = createMaterialTextLineInfo(100, "#F9D6B4", "中",
                "鸿雷板书简体-正式版", 38, 924, 100, 130, 0);
        addDrawUnit(zhong);

        MaterialTextLineInfo qiu = createMaterialTextLineInfo(100, "#F9D6B4", "秋",
                "鸿雷板书简体-正式版", 463, 924, 100, 130, 0);
        addDrawUnit(qiu);


        // The fifth and sixth arguments, 53, are half the 106 side, so this rounded square draws
        // as a circle. The 131 square below uses 65.5 the same way.
        RoundRectangle lb1 = new RoundRectangle(36, 39, 106, 106, 53, 53,
                "", "#FFE5A9",1);
        // Each corner gets a thin inner ring of stroke 1 and a thicker outer ring of stroke 3.
        lb1.setStrokeWidth(1);
        shapes.add(lb1);

        // This ring spans 23 to 154, around the inner 36 to 142, so it forms the outer ring of the
        // same corner.
        RoundRectangle lb2 = new RoundRectangle(23, 27, 131, 131, 65.5f, 65.5f,
                "", "#FFE5A9",1);
        lb2.setStrokeWidth(3);
        shapes.add(lb2);


        // The top-right pair repeats the left sizes at x 460 and 448.
        RoundRectangle lb3 = new RoundRectangle(460, 39, 106, 106, 53, 53,
                "", "#FFE5A9",1);
        lb3.setStrokeWidth(1);
        shapes.add(lb3);

        RoundRectangle lb4 = new RoundRectangle(448, 27, 131, 131, 65.5f, 65.5f,
                "", "#FFE5A9",1);
        lb4.setStrokeWidth(3);
        shapes.add(lb4);



        // The bottom-left pair uses y 927 and 914, which are 888 and 887 below the top pair.
        RoundRectangle lb5 = new RoundRectangle(36, 927, 106, 106, 53, 53,
                "", "#FFE5A9",1);
        lb5.setStrokeWidth(1);
        shapes.add(lb5);

        RoundRectangle lb6 = new RoundRectangle(23, 914, 131, 131, 65.5f, 65.5f,
                "", "#FFE5A9",1);
        lb6.setStrokeWidth(3);
        shapes.add(lb6);



        // The bottom-right pair completes the four corners.
        RoundRectangle lb7 = new RoundRectangle(460, 927, 106, 106, 53, 53,
                "", "#FFE5A9",1);
        lb7.setStrokeWidth(1);
        shapes.add(lb7);

        RoundRectangle lb8 = new RoundRectangle(448, 914, 131, 131, 65.5f, 65.5f,
                "", "#FFE5A9",1);
        lb8.setStrokeWidth(3);
        shapes.add(lb8);


    }


}
