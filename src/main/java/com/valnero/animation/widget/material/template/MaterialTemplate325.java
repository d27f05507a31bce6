package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate325 extends MaterialTemplate {

    /**
     * 无参构造方法.
     */
    public MaterialTemplate325() {
        this.setWidth(600);
        this.setHeight(1067);

        // 背景图片
        this.addDrawUnit(new ImgDrawUnit("5.png", 0, 0, 600, 1067, 0));
        this.addDrawUnit(new ImgDrawUnit("4.png", 241, 493, 129, 257, 0));
        this.addDrawUnit(new ImgDrawUnit("3.png", 0, 620, 600, 270, 0));
        this.addDrawUnit(new ImgDrawUnit("2.png", 186, 364, 229, 248, 0));
        this.addDrawUnit(new ImgDrawUnit("1.png", 0, 147, 565, 558, 0));
        // 0.png is registered last among the six images, after the full-canvas 5.png.
        this.addDrawUnit(new ImgDrawUnit("0.png", 161, 258, 279, 555, 0));

        MaterialTextLineInfo lineInfo;

        // 教师节
        lineInfo = createMaterialTextLineInfo(50, "#FFFFFF", "教师节·快乐", "思源黑体 中等", 185, 873, 279, 74, 0);
        this.addDrawUnit(lineInfo);

        // 老师，感谢您带我走进知识的殿堂
        lineInfo = createMaterialTextLineInfo(25, "#FFFFFF", "老师，感谢您带我走进知识的殿堂", "思源黑体 细体", 138, 954, 375, 38, 0);
        this.addDrawUnit(lineInfo);

        // THE TEACHERS' DAY
        lineInfo = createMaterialTextLineInfo(20, "#B7A5D8", "THE TEACHERS' DAY", "苹方 常规", 422, 180, 273, 27, 0);
        // The box is 273 wide and 27 tall before the 90-degree rotation, so the English line ends
        // up running vertically near x 422.
        lineInfo.setRotateDegree(90);
        lineInfo.setWordMargin(0.04f);
        this.addDrawUnit(lineInfo);

        // THANKS\nFOR YOU
        lineInfo = createMaterialTextLineInfo(20, "#B7A5D8", "THANKS\nFOR YOU", "苹方 常规", 32, 32, 118, 55, 0);
        // The alignment edge 32 equals the box's own x, so both lines of the two-line text start
        // at the same left edge.
        lineInfo.setAlignLeft(32);
        lineInfo.setWordMargin(0.04f);
        this.addDrawUnit(lineInfo);
    }
}
