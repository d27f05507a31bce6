/*
 * Builds a 600 by 1067 tea-menu layout from images, one outlined rectangle, and then six text
 * units at fixed coordinates.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate194 extends MaterialTemplate {

    public MaterialTemplate194() {
        setWidth(600);
        setHeight(1067);
        addDrawUnit(new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 469, 63, 68, 68, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 45, 356, 555, 475, 0));

        // The inset frame runs from 45,46 to 553 by 1008. Compared with template 189's bars, the
        // colour sits in the other string slot, and the stroke width is set to 2 right after.
        RoundRectangle rectangle = new RoundRectangle(45, 46, 508, 962, 0, 0, "", "#FFFFFF", 1);
        rectangle.setStrokeWidth(2);
        shapes.add(rectangle);

        // This corner image is added after the frame, so in list order it follows the rectangle.
        addDrawUnit(new ImgDrawUnit("4.png", 0, 0, 268, 279, 0));

        // The four heading characters are separate units, each 111 wide. Their x positions step by
        // 105, 111 and 111, while their y values vary between 112 and 188 to stagger them.
        addDrawUnit(createMaterialTextLineInfo(177, "#FFF4E5", "午", "胡晓波真帅体",81, 112, 111, 185 , 0f));
        addDrawUnit(createMaterialTextLineInfo(177, "#FFF4E5", "后", "胡晓波真帅体",186, 161, 111, 185 , 0f));
        addDrawUnit(createMaterialTextLineInfo(177, "#FFF4E5", "茶", "胡晓波真帅体",297, 112, 111, 185 , 0f));
        addDrawUnit(createMaterialTextLineInfo(177, "#FFF4E5", "饮", "胡晓波真帅体",408, 188, 111, 185 , 0f));
        addDrawUnit(createMaterialTextLineInfo(111, "#FF9604", "第二杯半价", "胡晓波真帅体",124, 823, 347, 116 , 0f));
        addDrawUnit(createMaterialTextLineInfo(29, "#FFFFFF", "电话订购：888-899-990", "庞门正道标题黑",130, 1023, 333, 29 , 0f));
    }
}
