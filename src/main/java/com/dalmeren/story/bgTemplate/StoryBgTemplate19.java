/*
 * Lays out a 600 by 1067 canvas with a background image, a video slot, a second image near the
 * bottom and three text lines in two colors.
 */
package com.dalmeren.story.bgTemplate;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class StoryBgTemplate19 extends StoryBgTemplate {

    public StoryBgTemplate19() {
        bgColor = "#FFFFFF";
        setWidth(600);
        setHeight(1067);
        setVideoArea(0, 364, 600, 338);
        ImgDrawUnit imgDrawUnit = new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0);
        imgDrawUnit.setBg(true);
        addDrawUnit(imgDrawUnit);

        // Spans x 141 to 458 and y 843 to 1066, so it is roughly centred and ends at the canvas
        // bottom, below the last text line.
        addDrawUnit(new ImgDrawUnit("2.png", 141, 843, 317, 223, 0));

        addDrawUnit(createMaterialTextLineInfo(85, "#05D8FF", "《健康之路》", "江西拙楷", 80, 58, 440, 111, 0));
        addDrawUnit(createMaterialTextLineInfo(63, "#05D8FF", "帮助患者康复", "江西拙楷", 109, 169, 380, 83, 0));
        addDrawUnit(createMaterialTextLineInfo(57, "#2F9AC8", "关注我们，健康生活", "江西拙楷", 64, 742, 471, 74, 0));
    }
}
