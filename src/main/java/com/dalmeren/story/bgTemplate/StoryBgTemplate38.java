/*
 * Lays out a 600×1067 portrait template in the constructor. It adds a background image and a title
 * image, then three title text lines above a video slot. Below the slot it adds a rounded bar with
 * a caption on it, each unit passed to addDrawUnit in order.
 */
package com.dalmeren.story.bgTemplate;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class StoryBgTemplate38 extends StoryBgTemplate{
    public StoryBgTemplate38() {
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
        ImgDrawUnit imgDrawUnit = new ImgDrawUnit("4.png", 145f, 217f,311, 46, 0);
        addDrawUnit(imgDrawUnit);
        MaterialTextLineInfo textLineUnit = createMaterialTextLineInfo(17,"#FFDE90",
                "zhen     cai     shi     liao     kan     de     jian",
                "苹方 常规", 115.0f, 68.0f, 348, 23, 0f);
        addDrawUnit(textLineUnit);

        MaterialTextLineInfo textLineUnit2 = createMaterialTextLineInfo(58,"#FFDE90",
                "真材实料看得见","思源黑体 加粗", 67f, 99f, 467, 75, 0.08f);
        addDrawUnit(textLineUnit2);

        // Centred under the 4.png image: 191 plus half of 220 is 301, and 145 plus half of 311 is
        // 300.5.
        MaterialTextLineInfo textLineUnit3 = createMaterialTextLineInfo(25,"#FFDE90",
                "冷冻锁鲜   营养丰富","思源黑体 普通", 191f, 227f, 220, 37, 0f);
        addDrawUnit(textLineUnit3);

        // The radii 73f / 2 are float division, giving 36.5, half the 73 height, so both ends are
        // fully round. The bar spans y 788–861, below the video slot.
        RoundRectangle roundRectangle = new RoundRectangle(52f, 788f, 498.0f, 73f,
                73f / 2, 73f / 2, "#9C1A17", "#F7D4A4",0);
        roundRectangle.setStrokeWidth(3);
        addDrawUnit(roundRectangle);

        // The text box starts at 804, inside the bar. Its centre, 113 plus 188, is 301, the same
        // as the bar's 52 plus 249.
        MaterialTextLineInfo textLineUnit4 = createMaterialTextLineInfo(40,"#FFDE90",
                "科学配比 营养丰富","思源黑体 普通", 113f, 804f, 376, 58, 0.05f);
        addDrawUnit(textLineUnit4);
    }
}
