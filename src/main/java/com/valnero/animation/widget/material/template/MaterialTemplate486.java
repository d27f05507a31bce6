/*
 * Constructs a single poster layout on a 600 by 1067 canvas with a white background color, adding
 * each draw unit in a fixed order through addDrawUnit: background image, four more images, header
 * frames, header and title text, the bottom frame with two circles, its labels, then two footer
 * lines. No values are computed; every entry is a literal pixel position, size or color.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.Circle;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate486 extends MaterialTemplate {
    public MaterialTemplate486() {
        setWidth(600);
        setHeight(1067);
        setBgColor("#FFFFFF");
        // This image fills 0,0 to 600,1067, the canvas size, and is the only unit with
        // setBg(true).
        ImgDrawUnit ImgDrawUnit = new ImgDrawUnit("1.png", 0, 0, 600, 1067, 0);
        ImgDrawUnit.setBg(true);
        addDrawUnit(ImgDrawUnit);

        addDrawUnit(new ImgDrawUnit("2.png", 373, 364, 186, 190, 0));
        addDrawUnit(new ImgDrawUnit("5.png", 113, 397, 375, 352, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 149, 425, 302, 355, 0));
        addDrawUnit(new ImgDrawUnit("4.png", 93, 377, 82, 41, 0));
        addDrawUnit(new ImgDrawUnit("4.png", 466, 773, 68, 34, 0));

        RoundRectangle RoundRectangle = new RoundRectangle(56, 124, 488, 42, 0, 0, "", "#FFE59C", 0);
        RoundRectangle.setStrokeWidth(2);
        addDrawUnit(RoundRectangle);
        RoundRectangle = new RoundRectangle(66, 116, 468, 58, 0, 0, "", "#FFE59C", 0);
        RoundRectangle.setStrokeWidth(2);
        addDrawUnit(RoundRectangle);
        RoundRectangle = new RoundRectangle(224, 110, 152, 70, 0, 0, "#C00007", "#FFE59C", 0);
        RoundRectangle.setStrokeWidth(4);
        addDrawUnit(RoundRectangle);

        addDrawUnit(createMaterialTextLineInfo(25, "#FFE59B", "2022 壬寅年", "宋体",
                83, 127, 128, 35, 0));
        addDrawUnit(createMaterialTextLineInfo(50, "#FFE59B", "初六", "宋体",
                250, 109, 100, 70, 0));
        addDrawUnit(createMaterialTextLineInfo(25, "#FFE59B", "正月 过新年", "宋体",
                389, 127, 132, 35, 0));
        addDrawUnit(createMaterialTextLineInfo(100, "#AD1915", "送穷鬼", "江西拙楷",
                166, 233, 300, 131, 0));
        RoundRectangle = new RoundRectangle(75, 827, 451, 81, 0, 0, "", "#CAB0A0", 0);
        RoundRectangle.setStrokeWidth(3);
        addDrawUnit(RoundRectangle);

        // Both circles, 54 square at y 840, sit inside the bottom frame, which runs from y 827 to
        // 827 + 81 = 908.
        addDrawUnit(new Circle(93, 840, 54, 54, "#A90906", 0));
        addDrawUnit(new Circle(461, 840, 54, 54, "#A90906", 0));
        addDrawUnit(createMaterialTextLineInfo(30, "#FFE59B", "宜", "宋体",
                106, 843, 30, 42, 0));
        addDrawUnit(createMaterialTextLineInfo(30, "#FFE59B", "忌", "宋体",
                473, 843, 30, 42, 0));
        // The line break makes two rows, hence the height of 47; setAlignLeft is passed the box's
        // own x of 155, just right of the left circle, which ends at 93 + 54 = 147.
        MaterialTextLineInfo info = createMaterialTextLineInfo(17, "#956649", "入殓  除服  成服\n移柩  启攒", "宋体",
                155, 844, 117, 47, 0);
        info.setAlignLeft(155);
        addDrawUnit(info);

        info = createMaterialTextLineInfo(17, "#956649", "开市  伐木\n嫁娶  作梁", "宋体",
                371, 844, 75, 47, 0);
        // The box is 75 wide from x 371, and setAlignRight gets those same two values, giving a
        // right edge of 446 before the right circle at 461.
        info.setAlignRight(371, 75);
        addDrawUnit(info);

        addDrawUnit(createMaterialTextLineInfo(10, "#FFE59B",
                "GOOD LUCK IN THE YEAR OF THE TIGER AND HAPPY NEW YEAR", "宋体",
                134, 963, 312, 14, 0));
        addDrawUnit(createMaterialTextLineInfo(20, "#FFE59B", "恭贺新禧·虎年大吉", "宋体",
                210, 984, 180, 28, 0));
    }
}
