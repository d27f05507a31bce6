/*
 * Builds a 600×1067 portrait template in the constructor. It adds a background image and three
 * framing images, with 3.png used twice at different sizes. Four text lines are each placed inside
 * or above one of those images, around a video slot, all through addDrawUnit.
 */
package com.dalmeren.story.bgTemplate;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class StoryBgTemplate39 extends StoryBgTemplate{
    public StoryBgTemplate39() {
        super();
        bgColor = "#FFFFFF";//背景颜色
        setWidth(600);//直板尺寸
        setHeight(1067);
        // 1067 minus 308 minus 380 gives y 379, so the slot ends at 687.
        setVideoArea(27,1067-308-380,548,308);//视频摆放区域

        ImgDrawUnit starsUnit = new ImgDrawUnit("1.png", 0, 0, 600, 1067, 0);
        starsUnit.setBg(true);
        addDrawUnit(starsUnit);
        //标题
        ImgDrawUnit imgDrawUnit3 = new ImgDrawUnit("3.png", 27f, 98f,546, 158, 0);
        addDrawUnit(imgDrawUnit3);
        //标题
        ImgDrawUnit imgDrawUnit4 = new ImgDrawUnit("4.png", 138f, 282f,323, 43, 0);
        addDrawUnit(imgDrawUnit4);
        //标题
        ImgDrawUnit imgDrawUnit5 = new ImgDrawUnit("3.png", 109f, 771f,383, 110, 0);
        addDrawUnit(imgDrawUnit5);
        MaterialTextLineInfo textLineUnit = createMaterialTextLineInfo(17,"#FFDE90",
                "shi    cai    hao   &   shi    cai    hao",
                "苹方 常规", 151.0f, 59.0f, 276, 23, 0f);
        addDrawUnit(textLineUnit);

        // This box, y 135–222 and x 81–519, lies within the 3.png image at y 98–256 and x 27–573.
        MaterialTextLineInfo textLineUnit2 = createMaterialTextLineInfo(60,"#FFDE90",
                "食材好 & 食才好","思源黑体 中等", 81f, 135f, 438, 87, 0f);
        addDrawUnit(textLineUnit2);

        // It fits inside the 4.png box, with x 164–437 and y 292–323 against x 138–461 and y
        // 282–325.
        MaterialTextLineInfo textLineUnit3 = createMaterialTextLineInfo(22,"#FFDE90",
                "溯源食材 | 无熏硫 | 无防腐剂","思源黑体 中等", 164f, 292f, 273, 31, 0f);
        addDrawUnit(textLineUnit3);

        // It sits within the second 3.png image, at x 109–492 and y 771–881, below the video slot
        // that ends at 687.
        MaterialTextLineInfo textLineUnit4 = createMaterialTextLineInfo(40,"#FFDE90",
                "甄选好礼送健康","思源黑体 中等", 160f, 805f, 280, 58, 0f);
        addDrawUnit(textLineUnit4);
    }
}
