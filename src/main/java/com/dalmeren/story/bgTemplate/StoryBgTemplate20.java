/*
 * Configures a 600 by 1067 canvas with a background image, a video slot from y 364 to 702, one
 * small image and two text lines.
 */
package com.dalmeren.story.bgTemplate;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class StoryBgTemplate20 extends StoryBgTemplate {

    public StoryBgTemplate20() {
        bgColor = "#FFFFFF";
        setWidth(600);
        setHeight(1067);
        setVideoArea(0, 364, 600, 338);
        ImgDrawUnit imgDrawUnit = new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0);
        imgDrawUnit.setBg(true);
        addDrawUnit(imgDrawUnit);

        // This 150 by 133 image runs from y 247 to 380, overlapping the top 16 pixels of the video
        // slot at the left edge.
        addDrawUnit(new ImgDrawUnit("1.png", 0, 247, 150, 133, 0));


        addDrawUnit(createMaterialTextLineInfo(95, "#2BA1FF", "《童话森林》", "龚帆免费体", 0, 84, 600, 133, 0));
        addDrawUnit(createMaterialTextLineInfo(67, "#FFFFFF", "每日一则小故事", "龚帆免费体", 44, 820, 513, 77, 0));
    }
}
