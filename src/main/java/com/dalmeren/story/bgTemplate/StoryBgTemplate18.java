/*
 * Sets up a 600 by 1067 layout with one full-canvas background image, a video slot from y 364 to
 * 702 and three white text lines.
 */
package com.dalmeren.story.bgTemplate;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class StoryBgTemplate18 extends StoryBgTemplate {

    public StoryBgTemplate18() {
        bgColor = "#FFFFFF";
        setWidth(600);
        setHeight(1067);
        setVideoArea(0, 364, 600, 338);
        ImgDrawUnit imgDrawUnit = new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0);
        imgDrawUnit.setBg(true);
        addDrawUnit(imgDrawUnit);

        addDrawUnit(createMaterialTextLineInfo(75, "#FFFFFF", "《百题百练》", "江西拙楷", 105, 123, 388, 98, 0));
        // These two lines share one box size and are offset diagonally: the first ends at x 300,
        // where the second begins 83 pixels lower.
        addDrawUnit(createMaterialTextLineInfo(64, "#FFFFFF", "每日一题", "江西拙楷", 43, 762, 257, 83, 0));
        addDrawUnit(createMaterialTextLineInfo(64, "#FFFFFF", "精讲精练", "江西拙楷", 300, 845, 257, 83, 0));
    }
}
