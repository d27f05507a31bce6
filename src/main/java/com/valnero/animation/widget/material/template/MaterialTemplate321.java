/*
 * Builds a fixed 600 by 1067 Teacher's Day layout entirely in its constructor. It registers nine
 * images, then three solid white text lines, then two large single-character lines that carry
 * colour gradients. Every position is a literal, and the class declares no fields of its own.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate321 extends MaterialTemplate {

    /**
     * 无参构造方法.
     */
    public MaterialTemplate321() {
        this.setWidth(600);
        this.setHeight(1067);
        // 背景图片
        this.addDrawUnit(new ImgDrawUnit("9.png", 0, 0, 600, 1067, 0));
        // The full-canvas 9.png is registered before these smaller pieces, which follow in
        // descending file-number order from 8.png to 1.png.
        this.addDrawUnit(new ImgDrawUnit("8.png", 394, 618, 153, 102, 0));
        this.addDrawUnit(new ImgDrawUnit("7.png", 174, 514, 238, 135, 0));
        this.addDrawUnit(new ImgDrawUnit("6.png", 349, 65, 164, 162, 0));
        this.addDrawUnit(new ImgDrawUnit("5.png", 293, 163, 57, 109, 0));
        this.addDrawUnit(new ImgDrawUnit("4.png", 156, 108, 89, 107, 0));
        this.addDrawUnit(new ImgDrawUnit("3.png", 513, 29, 47, 53, 0));
        this.addDrawUnit(new ImgDrawUnit("2.png", 263, 248, 173, 96, 0));
        this.addDrawUnit(new ImgDrawUnit("1.png", 27, 423, 54, 75, 0));

        // 老师
        this.addDrawUnit(createMaterialTextLineInfo(83, "#FFFFFF", "老师", "锐字真言体", 96, 224, 167, 85, 0));
        // 辛苦了
        this.addDrawUnit(createMaterialTextLineInfo(117, "#FFFFFF", "辛苦了", "锐字真言体", 97, 342, 350, 118, 0));

        // 培育下一代
        this.addDrawUnit(createMaterialTextLineInfo(20, "#FFFFFF", "培育下一代", "锐字真言体", 472, 354, 100, 21, 0));

        // 文字-教
        MaterialTextLineInfo lineInfo = createMaterialTextLineInfo(250, "#FFFFFF", "教", "冬青黑体简体中文W3", -170, 145, 250, 250, 0);
        // The second colour has alpha 00, so the gradient runs from opaque white to fully
        // transparent white. With x at -170 and width 250, this character's box reaches 170 pixels
        // past the left edge.
        lineInfo.setLineGradient(new String[]{"#FFFFFF", "#00FFFFFF"});
        this.addDrawUnit(lineInfo);

        // 文字-师
        lineInfo = createMaterialTextLineInfo(250, "#FFFFFF", "师", "冬青黑体简体中文W3", -45, 524, 250, 250, 0);
        // This gradient matches the one above. Here x is -45, so only 45 of the 250-wide box lies
        // left of the canvas.
        lineInfo.setLineGradient(new String[]{"#FFFFFF", "#00FFFFFF"});
        this.addDrawUnit(lineInfo);
    }
}
