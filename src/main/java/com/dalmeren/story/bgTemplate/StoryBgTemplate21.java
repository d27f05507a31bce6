/*
 * Builds a 600 by 1067 layout whose video slot is inset 30 pixels on each side, with two
 * background images, a corner image and two text lines.
 */
package com.dalmeren.story.bgTemplate;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class StoryBgTemplate21 extends StoryBgTemplate {

    public StoryBgTemplate21() {
        bgColor = "#FFFFFF";
        setWidth(600);
        setHeight(1067);
        setVideoArea(30, 364, 540, 338);
        ImgDrawUnit imgDrawUnit = new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0);
        imgDrawUnit.setBg(true);
        addDrawUnit(imgDrawUnit);

        // Spanning y 319 to 748, this band encloses the video slot from 364 to 702.
        imgDrawUnit = new ImgDrawUnit("1.png", 0, 319, 600, 429, 0);
        imgDrawUnit.setBg(true);
        addDrawUnit(imgDrawUnit);

        // Ends at x 600 and y 1055, which pins the image to the right edge.
        addDrawUnit(new ImgDrawUnit("2.png", 368, 818, 232, 237, 0));

        addDrawUnit(createMaterialTextLineInfo(73, "#FF7100", "《心语书单》", "龚帆免费体", 68, 85, 464, 102, 0));
        addDrawUnit(createMaterialTextLineInfo(73, "#000000", "每天一句心理话", "手书体", 46, 780, 508, 76, 0));
    }
}
