/*
 * Builds a 600 by 1067 layout from six images, a red headline and a red rounded bar with white
 * caption text laid over it.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate324 extends MaterialTemplate {

    /**
     * 无参构造方法.
     */
    public MaterialTemplate324() {
        this.setWidth(600);
        this.setHeight(1067);

        // 背景图片
        this.addDrawUnit(new ImgDrawUnit("1.png", 0, 0, 600, 1067, 0));
        this.addDrawUnit(new ImgDrawUnit("2.png", 374, 334, 85, 55, 0));
        this.addDrawUnit(new ImgDrawUnit("3.png", 35, 728, 50, 49, 0));
        this.addDrawUnit(new ImgDrawUnit("4.png", 15, 469, 536, 559, 0));
        this.addDrawUnit(new ImgDrawUnit("5.png", 133, 433, 418, 596, 0));
        this.addDrawUnit(new ImgDrawUnit("6.png", 0, 901, 600, 166, 0));

        MaterialTextLineInfo lineInfo;

        // 教师节快乐
        lineInfo = createMaterialTextLineInfo(100, "#E15C3C", "教师节快乐", "优设标题黑", 70, 102, 460, 130, 0);
        this.addDrawUnit(lineInfo);

        // Radii of 24.5 equal half the 49 height, which gives a pill shape. It spans x 133 to 466
        // and y 232 to 281. The caption box added next, x 165 to 435 and y 238 to 273, lies inside
        // it.
        this.addDrawUnit(new RoundRectangle(133, 232, 333, 49, 24.5f, 24.5f, "#E15C3C", "", 15));

        lineInfo = createMaterialTextLineInfo(25, "#FFFFFF", "感谢老师对我的帮助", "苹方 常规", 165, 238, 270, 35, 0);
        lineInfo.setWordMargin(0.05f);
        this.addDrawUnit(lineInfo);



    }
}
