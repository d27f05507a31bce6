/*
 * Builds a fixed story background on a 600 by 1067 white canvas, with the video area from y 364 to
 * 702. It holds only a full-canvas background image and one image ending at y 309, above the
 * video, and adds no text.
 */
package com.dalmeren.story.bgTemplate;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class StoryBgTemplate13 extends StoryBgTemplate {

    public StoryBgTemplate13() {
        super();

        bgColor = "#FFFFFF";
        setWidth(600);
        setHeight(1067);

        setVideoArea(0, 364, 600, 338);

        ImgDrawUnit drawUnit;

        //bg设置bg为true
        drawUnit = new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0);
        drawUnit.setBg(true);
        addDrawUnit(drawUnit);
        drawUnit = new ImgDrawUnit("2.png", 38, 51, 528, 258, 0);
        addDrawUnit(drawUnit);
    }

}
