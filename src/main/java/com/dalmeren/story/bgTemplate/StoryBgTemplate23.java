/*
 * Sets up a 600 by 1067 layout in white text, with a background image, a video slot from y 364 to
 * 702, two title lines above the slot and two lines below it.
 */
package com.dalmeren.story.bgTemplate;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class StoryBgTemplate23 extends StoryBgTemplate {

    public StoryBgTemplate23() {
        bgColor = "#FFFFFF";
        setWidth(600);
        setHeight(1067);
        setVideoArea(0, 364, 600, 338);
        ImgDrawUnit imgDrawUnit = new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0);
        imgDrawUnit.setBg(true);
        addDrawUnit(imgDrawUnit);

        addDrawUnit(createMaterialTextLineInfo(91, "#FFFFFF", "《深夜食堂》", "江西拙楷", 66, 63, 470, 119, 0));
        addDrawUnit(createMaterialTextLineInfo(51, "#FFFFFF", "每周一集美食教程", "江西拙楷", 97, 183, 407, 67, 0));
        // The lower pair starts at y 818 and y 922, both at x 39, below the slot's bottom edge at
        // 702.
        addDrawUnit(createMaterialTextLineInfo(72, "#FFFFFF", "高端的食材", "手书体", 39, 818, 358, 74, 0));
        addDrawUnit(createMaterialTextLineInfo(53, "#FFFFFF", "往往只需要简单的烹饪", "手书体", 39, 922, 525, 54, 0));
    }
}
