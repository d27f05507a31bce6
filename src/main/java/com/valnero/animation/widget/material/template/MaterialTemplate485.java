/*
 * Builds a fixed 600 by 1067 poster with a white background color by registering draw units in
 * sequence through addDrawUnit: a full-size background image, placed images, header and bottom
 * frames, two circles and text lines. The two multi-line text boxes are created first, then given
 * an alignment call, and only then registered.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.Circle;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate485 extends MaterialTemplate {
    public MaterialTemplate485() {
        setWidth(600);
        setHeight(1067);
        setBgColor("#FFFFFF");
        // This image has the same size as the canvas and is the only unit marked with setBg(true).
        ImgDrawUnit ImgDrawUnit = new ImgDrawUnit("1.png", 0, 0, 600, 1067, 0);
        ImgDrawUnit.setBg(true);
        addDrawUnit(ImgDrawUnit);

        addDrawUnit(new ImgDrawUnit("2.png", 373, 364, 186, 190, 0));
        addDrawUnit(new ImgDrawUnit("5.png", 113, 397, 375, 352, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 123, 426, 355, 365, 0));
        addDrawUnit(new ImgDrawUnit("4.png", 93, 377, 82, 41, 0));
        addDrawUnit(new ImgDrawUnit("4.png", 466, 773, 68, 34, 0));

        RoundRectangle RoundRectangle = new RoundRectangle(56, 124, 488, 42, 0, 0, "", "#FFE59C", 0);
        RoundRectangle.setStrokeWidth(2);
        addDrawUnit(RoundRectangle);
        RoundRectangle = new RoundRectangle(66, 116, 468, 58, 0, 0, "", "#FFE59C", 0);
        RoundRectangle.setStrokeWidth(2);
        addDrawUnit(RoundRectangle);
        // The third header frame ends at 224 + 152 = 376, leaving 224 pixels on each side of the
        // 600 canvas, and it uses stroke width 4 against 2 for the two outer frames.
        RoundRectangle = new RoundRectangle(224, 110, 152, 70, 0, 0, "#C00007", "#FFE59C", 0);
        RoundRectangle.setStrokeWidth(4);
        addDrawUnit(RoundRectangle);

        addDrawUnit(createMaterialTextLineInfo(25, "#FFE59B", "2022 壬寅年", "宋体",
                83, 127, 128, 35, 0));
        addDrawUnit(createMaterialTextLineInfo(50, "#FFE59B", "初五", "宋体",
                250, 109, 100, 70, 0));
        addDrawUnit(createMaterialTextLineInfo(25, "#FFE59B", "正月 过新年", "宋体",
                389, 127, 132, 35, 0));
        addDrawUnit(createMaterialTextLineInfo(100, "#AD1915", "迎财神", "江西拙楷",
                166, 233, 300, 131, 0));
        RoundRectangle = new RoundRectangle(75, 827, 451, 81, 0, 0, "", "#CAB0A0", 0);
        RoundRectangle.setStrokeWidth(3);
        addDrawUnit(RoundRectangle);

        addDrawUnit(new Circle(93, 840, 54, 54, "#A90906", 0));
        addDrawUnit(new Circle(461, 840, 54, 54, "#A90906", 0));
        addDrawUnit(createMaterialTextLineInfo(30, "#FFE59B", "宜", "宋体",
                106, 843, 30, 42, 0));
        addDrawUnit(createMaterialTextLineInfo(30, "#FFE59B", "忌", "宋体",
                473, 843, 30, 42, 0));
        // The text holds a line break, so the box is 47 tall, about two of the 23-pixel rows used
        // for single lines at font size 17; setAlignLeft gets the same x of 155 as the box.
        MaterialTextLineInfo info = createMaterialTextLineInfo(17, "#956649", "纳采 订盟 祭祀\n求嗣 出火","宋体",
                155, 842, 117, 47, 0);
        info.setAlignLeft(155);
        addDrawUnit(info);

        info = createMaterialTextLineInfo(17, "#956649", "祈福  嫁娶  造庙\n安床  谢土","宋体",
                329, 844, 117, 47, 0);
        // The arguments are the box's x and width, so the right edge is 329 + 117 = 446, 15 pixels
        // short of the right circle at 461.
        info.setAlignRight(329, 117);
        addDrawUnit(info);

        addDrawUnit(createMaterialTextLineInfo(10, "#FFE59B",
                "GOOD LUCK IN THE YEAR OF THE TIGER AND HAPPY NEW YEAR", "宋体",
                134, 963, 312, 14, 0));
        addDrawUnit(createMaterialTextLineInfo(20, "#FFE59B", "恭贺新禧·虎年大吉", "宋体",
                210, 984, 180, 28, 0));
    }
}
