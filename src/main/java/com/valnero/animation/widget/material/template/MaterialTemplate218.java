/*
 * Lays out a 600 by 1067 card from seven images and three vertically set text lines, all added
 * through addDrawUnit in source order inside the constructor.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 边框框套
 */
public class MaterialTemplate218 extends MaterialTemplate {
    public MaterialTemplate218() {
        setWidth(600);
        setHeight(1067);
        //背景图
        {
            ImgDrawUnit unit = new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0);
            addDrawUnit(unit);
        }
        //灯笼小
        {
            // 0.png is a 30 by 30 unit, far smaller than the other images placed here.
            ImgDrawUnit unit = new ImgDrawUnit("0.png", 61, 350, 30, 30, 0);
            addDrawUnit(unit);
        }
        //灯笼
        {
            ImgDrawUnit unit = new ImgDrawUnit("1.png", 201, 0, 374, 185, 0);
            addDrawUnit(unit);
        }
        //框
        {
            ImgDrawUnit unit = new ImgDrawUnit("2.png", 118, 221, 458, 654, 0);
            addDrawUnit(unit);
        }
        //兔子和月
        {
            ImgDrawUnit unit = new ImgDrawUnit("3.png", 0, 177, 576, 847, 0);
            addDrawUnit(unit);
        }
        //月点
        {
            ImgDrawUnit unit = new ImgDrawUnit("4.png", 173, 11, 349, 210, 0);
            addDrawUnit(unit);
        }
        //吉云
        {
            // 5.png starts at 907 with a height of 160, and 907 + 160 = 1067, so it ends exactly
            // at the canvas height set above.
            ImgDrawUnit unit = new ImgDrawUnit("5.png", 0, 907, 600, 160, 0);
            addDrawUnit(unit);
        }
        {
            MaterialTextLineInfo info = createMaterialTextLineInfo(50, "#D6BE83", "中秋节", "站酷小微LOGO体", 33, 177, 84, 160, 0);
            info.setVertical(true);
            addDrawUnit(info);
        }
        {
            // The two white lines share size 17, font and the trailing 0.05f, while the title
            // above passes a different font and 0 in that last position.
            MaterialTextLineInfo info = createMaterialTextLineInfo(17, "#FFFFFF", "农历八月十五",
                    "思源黑体 细体", 78, 395, 23, 145, 0.05f);
            info.setVertical(true);
            addDrawUnit(info);
        }
        {
            MaterialTextLineInfo info = createMaterialTextLineInfo(17, "#FFFFFF", "中秋佳节",
                    "思源黑体 细体", 58, 394, 18, 97, 0.05f);
            info.setVertical(true);
            addDrawUnit(info);
        }
    }
}
