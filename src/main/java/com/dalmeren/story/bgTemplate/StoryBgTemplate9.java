/*
 * Defines a white 600×1067 story layout with a full-canvas background image, a full-width video
 * area and four white text units in three typefaces, all added through addDrawUnit after the
 * background.
 */
package com.dalmeren.story.bgTemplate;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class StoryBgTemplate9 extends StoryBgTemplate{
    public StoryBgTemplate9() {

        {
            bgColor = "#FFFFFF";

            //视频宽，高
            setWidth(600);
            setHeight(1067);

            //设置视频区域
            setVideoArea(0, 364, 600, 338);
        }

        {
            DrawUnit drawUnit = new ImgDrawUnit("bg.png",0,0,600,1067,0);
            drawUnit.setBg(true);

            this.addDrawUnit(drawUnit);
        }

        {
            MaterialTextLineInfo textLineInfo = createMaterialTextLineInfo(48,"#FFFFFF","《每日一练》","江城律动黑",4,28,296,58,0.01f);
            this.addDrawUnit(textLineInfo);
        }

        {
            MaterialTextLineInfo textLineInfo = createMaterialTextLineInfo(73,"#FFFFFF","英语语法专项","江西拙楷",77,162,448,96,0.01f);
            this.addDrawUnit(textLineInfo);
        }

        {
            // These two 291×62 labels are staggered: one starts at x 25, y 788 and the next at x
            // 283, y 877, so the second ends at x 574 (283+291).
            MaterialTextLineInfo textLineInfo = createMaterialTextLineInfo(48,"#FFFFFF","关注美语课堂","鸿雷板书简体-正式版",25,788,291,62,0.01f);
            this.addDrawUnit(textLineInfo);
        }

        {
            MaterialTextLineInfo textLineInfo = createMaterialTextLineInfo(48,"#FFFFFF","掌握高分技巧","鸿雷板书简体-正式版",283,877,291,62,0.01f);
            this.addDrawUnit(textLineInfo);
        }

    }
}
