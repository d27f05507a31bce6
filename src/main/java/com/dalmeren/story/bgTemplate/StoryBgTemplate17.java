/*
 * Builds a fixed portrait layout in the constructor: a 600 by 1067 white canvas with a video slot
 * from y 364 to 702, two images flagged as background, and three text lines in one blue.
 */
package com.dalmeren.story.bgTemplate;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class StoryBgTemplate17 extends StoryBgTemplate {

    public StoryBgTemplate17() {
        bgColor = "#FFFFFF";
        setWidth(600);
        setHeight(1067);
        setVideoArea(0, 364, 600, 338);
        ImgDrawUnit imgDrawUnit = new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0);
        imgDrawUnit.setBg(true);
        addDrawUnit(imgDrawUnit);

        // This band spans y 330 to 738, so it encloses the video slot from 364 to 702.
        imgDrawUnit = new ImgDrawUnit("1.png", 0, 330, 600, 408, 0);
        imgDrawUnit.setBg(true);
        addDrawUnit(imgDrawUnit);

        addDrawUnit(createMaterialTextLineInfo(91, "#46A6FF", "《新品展示》", "优设标题黑", 0, 107, 517, 118, 0));
        addDrawUnit(createMaterialTextLineInfo(56, "#46A6FF", "前沿科技产品速览", "优设标题黑", 36, 225, 412, 73, 0));
        addDrawUnit(createMaterialTextLineInfo(48, "#46A6FF", "关注我，数码产品看不停", "站酷酷黑体", 53, 793, 494, 48, 0));
    }
}
