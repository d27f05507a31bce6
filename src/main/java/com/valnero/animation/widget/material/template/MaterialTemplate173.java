/*
 * Builds a 600 by 1067 poster from ten image units followed by nine text lines, with no background
 * colour call and no shapes. The first image, bg.png, is given 0, 0, 600 and 1067, matching
 * setWidth and setHeight. The first seven images pass whole-number values, while the last three
 * pass float literals. Only the vertical SHOESTOP line is kept in a local, so setVertical can be
 * applied before it is added.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 素材模板173
 */

public class MaterialTemplate173 extends MaterialTemplate {

    public MaterialTemplate173() {
        // 宽度设置
        setWidth(600);
        // 高度设置
        setHeight(1067);

        // 添加素材示例
        addDrawUnit(new ImgDrawUnit("bg.png", 0, 0,
                600, 1067, 0));
        // The first and third numbers of 1.png, 17 and 583, add up to 600, the width set above.
        addDrawUnit(new ImgDrawUnit("1.png", 17, 145,
                583, 583, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 93, 118,
                432, 128, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 0, 256,
                435, 401, 0));
        addDrawUnit(new ImgDrawUnit("4.png", 113, 319,
                375, 353, 0));
        addDrawUnit(new ImgDrawUnit("5.png", 92, 331,
                431, 278, 0));
        addDrawUnit(new ImgDrawUnit("6.png", 193, 331,
                407, 373, 0));
        addDrawUnit(new ImgDrawUnit("7.png", 553.00f, 574.00f,
                13.00f, 105.00f,0));
        addDrawUnit(new ImgDrawUnit("形状结合.png", 47.00f, 945.00f,
                129.00f, 77.00f,0));
        addDrawUnit(new ImgDrawUnit("形状结合备份.png", 528.00f, 33.00f,
                35.00f, 77.00f,0));

        addDrawUnit(createMaterialTextLineInfo(43, "#FFFFFF",
                "LOGO",
                "思源黑体 粗体",30.00f, 24.00f, 123.00f, 43.00f,0.00f));
        addDrawUnit(createMaterialTextLineInfo(83, "#131313",
                "领跑运动",
                "优设标题黑",134.00f, 130.00f, 347.00f, 104.00f,0.00f));
        addDrawUnit(createMaterialTextLineInfo(32, "#FFFFFF",
                "SHOES PRO",
                "思源黑体 粗体",82.00f, 255.00f, 182.00f, 32.00f,0.00f));
        addDrawUnit(createMaterialTextLineInfo(30, "#FFFFFF",
                "领跑就在此刻",
                "思源黑体 粗体",301.00f, 256.00f, 180.00f, 30.00f,0.00f));
        // createMaterialTextLineInfo takes no orientation, so this line is turned vertical after
        // creation; its third float, 17, equals its text size.
        MaterialTextLineInfo lineInfo = createMaterialTextLineInfo(17, "#FFFFFF",
                "SHOESTOP",
                "思源黑体 粗体",31.00f, 366.00f, 17.00f, 181.00f,0.11f);
        lineInfo.setVertical(true);
        addDrawUnit(lineInfo);
        addDrawUnit(createMaterialTextLineInfo(42, "#FFFFFF",
                "即刻开跑",
                "思源黑体 粗体",203.00f, 764.00f, 211.00f, 42.00f,0.11f));
        // For these three lines the first and third floats sum to 582, 582 and 581. Changing one
        // line's third float therefore means moving its first float to keep that sum.
        addDrawUnit(createMaterialTextLineInfo(40, "#FFFFFF",
                "NEWS",
                "思源黑体 粗体",465.00f, 893.00f, 117.00f, 40.00f,0.00f));
        addDrawUnit(createMaterialTextLineInfo(41, "#FFFFFF",
                "2021/07",
                "思源黑体 粗体",413.00f, 939.00f, 169.00f, 41.00f,0.00f));
        addDrawUnit(createMaterialTextLineInfo(42, "#FFFFFF",
                "新品",
                "思源黑体 粗体",498.00f, 985.00f, 83.00f, 42.00f,0.00f));
    }
}
