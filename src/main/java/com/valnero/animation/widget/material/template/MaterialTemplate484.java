/*
 * Lays out one fixed poster on a 600 by 1067 canvas. The constructor sets the size and a white
 * background color, then registers each unit in turn through addDrawUnit: a full-canvas background
 * image, then images, framed rectangles, circles and text lines built by
 * createMaterialTextLineInfo. All coordinates are literal canvas pixels.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.Circle;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate484 extends MaterialTemplate {
    public MaterialTemplate484() {
        setWidth(600);
        setHeight(1067);
        setBgColor("#FFFFFF");
        // The box from 0,0 at 600 by 1067 matches the canvas size set above, and it is the only
        // unit passed to setBg(true).
        ImgDrawUnit ImgDrawUnit = new ImgDrawUnit("1.png", 0, 0, 600, 1067, 0);
        ImgDrawUnit.setBg(true);
        addDrawUnit(ImgDrawUnit);

        addDrawUnit(new ImgDrawUnit("2.png", 373, 364, 186, 190, 0));
        addDrawUnit(new ImgDrawUnit("5.png", 113, 397, 375, 352, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 117, 417, 378, 372, 0));
        // 4.png is placed twice, at 82 by 41 and at 68 by 34, each with a 2 to 1 width to height
        // ratio.
        addDrawUnit(new ImgDrawUnit("4.png", 93, 377, 82, 41, 0));
        addDrawUnit(new ImgDrawUnit("4.png", 466, 773, 68, 34, 0));

        // The three header frames are centered on the 600-pixel canvas: 56 + 488 = 544 leaves 56
        // pixels on each side, 66 + 468 leaves 66, and 224 + 152 = 376 leaves 224.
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
        addDrawUnit(createMaterialTextLineInfo(50, "#FFE59B", "初四", "宋体",
                250, 109, 100, 70, 0));
        addDrawUnit(createMaterialTextLineInfo(25, "#FFE59B", "正月 过新年", "宋体",
                389, 127, 132, 35, 0));
        addDrawUnit(createMaterialTextLineInfo(100, "#AD1915", "请灶神", "江西拙楷",
                166, 233, 300, 131, 0));
        RoundRectangle = new RoundRectangle(75, 827, 451, 81, 0, 0, "", "#CAB0A0", 0);
        RoundRectangle.setStrokeWidth(3);
        addDrawUnit(RoundRectangle);

        // The circles span x 93 to 147 and x 461 to 515, inside the bottom frame's 75 to 526; the
        // one-character text boxes at x 106 and x 473, each 30 wide, sit within them.
        addDrawUnit(new Circle(93, 840, 54, 54, "#A90906", 0));
        addDrawUnit(new Circle(461, 840, 54, 54, "#A90906", 0));
        addDrawUnit(createMaterialTextLineInfo(30, "#FFE59B", "宜", "宋体",
                106, 843, 30, 42, 0));
        addDrawUnit(createMaterialTextLineInfo(30, "#FFE59B", "忌", "宋体",
                473, 843, 30, 42, 0));
        addDrawUnit(createMaterialTextLineInfo(17, "#956649", "破屋 坏垣 余事勿取", "宋体",
                155, 856, 150, 23, 0));
        addDrawUnit(createMaterialTextLineInfo(17, "#956649", "嫁娶 开市 安葬", "宋体",
                329, 858, 117, 23, 0));

        addDrawUnit(createMaterialTextLineInfo(10, "#FFE59B",
                "GOOD LUCK IN THE YEAR OF THE TIGER AND HAPPY NEW YEAR", "宋体",
                134, 963, 312, 14, 0));
        addDrawUnit(createMaterialTextLineInfo(20, "#FFE59B", "恭贺新禧·虎年大吉", "宋体",
                210, 984, 180, 28, 0));
    }
}
