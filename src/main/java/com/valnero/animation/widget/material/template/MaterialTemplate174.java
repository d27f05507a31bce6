/*
 * Builds a 600 by 1067 poster from two image units, one stroked rectangle and seven text lines.
 * Every text line uses #FFEDBD, the same colour string the rectangle gets. Each call goes straight
 * to addDrawUnit or shapes, and no text line is changed after creation.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

/**
 * 素材模板174
 */

public class MaterialTemplate174 extends MaterialTemplate {

    public MaterialTemplate174() {

        // 宽度设置
        setWidth(600);
        // 高度设置
        setHeight(1067);

        // 添加素材示例
        addDrawUnit(new ImgDrawUnit("bg.png", 0, 0,
                600, 505, 0));
        // 1.png is added after bg.png and is given 600 and 1067, the same numbers as setWidth and
        // setHeight, while bg.png stops at 505.
        addDrawUnit(new ImgDrawUnit("1.png", 0, 0,
                600, 1067, 0));

        RoundRectangle roundRectangle;
        roundRectangle =
                new RoundRectangle(43.00f, 33.00f, 514.00f, 973.00f, 0.00f, 0.00f,
                        "", "#FFEDBD",2);
        roundRectangle.setStrokeWidth(5.00f);
        shapes.add(roundRectangle);

        addDrawUnit(createMaterialTextLineInfo(85, "#FFEDBD",
                "西装定制",
                "锐字真言体",99.00f, 468.00f, 411.00f, 87.00f,0.18f));
        addDrawUnit(createMaterialTextLineInfo(30, "#FFEDBD",
                "SUIT CUSTOMIZOTION",
                "方正书宋简体",119.00f, 575.00f, 362.00f, 34.00f,0.02f));

        addDrawUnit(createMaterialTextLineInfo(34, "#FFEDBD",
                "量/身/定/做",
                "思源黑体 粗体",125.00f, 639.00f, 357.00f, 34.00f,0.26f));
        // The two offers share size 55 and second float 699, with first floats 77 and 324.
        addDrawUnit(createMaterialTextLineInfo(55, "#FFEDBD",
                "尊享VIP",
                "站酷文艺体",77.00f, 699.00f, 195.00f, 55.00f,0.00f));
        addDrawUnit(createMaterialTextLineInfo(55, "#FFEDBD",
                "首单5折",
                "站酷文艺体",324.00f, 699.00f, 198.00f, 55.00f,0.00f));
        addDrawUnit(createMaterialTextLineInfo(55, "#FFEDBD",
                "立即定制",
                "站酷文艺体",190.00f, 847.00f, 220.00f, 55.00f,0.00f));

        // The newline splits this copy into two lines within one unit, and the fourth float, 38,
        // is twice the size of 19.
        addDrawUnit(createMaterialTextLineInfo(19, "#FFEDBD",
                "Custom suit trend focus on professional suit\n" +
                        "making,Custom suit trend",
                "思源黑体 中等",99.00f, 938.00f, 413.00f, 38.00f,0.00f));
    }
}
