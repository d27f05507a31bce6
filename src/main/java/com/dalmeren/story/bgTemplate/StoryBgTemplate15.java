/*
 * Builds a fixed story background on a 600 by 1067 white canvas, with the video area from y 364 to
 * 702. It adds a full-canvas background image, one image near the top and one text line below the
 * video.
 */
package com.dalmeren.story.bgTemplate;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class StoryBgTemplate15 extends StoryBgTemplate {

    public StoryBgTemplate15() {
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

        drawUnit = new ImgDrawUnit("2.png", 192, 38, 218, 221, 0);
        addDrawUnit(drawUnit);

        //设置文字
        addDrawUnit(createMaterialTextLineInfo(58, "#E40002", "呈现更多精彩", "优设标题黑", 92, 716, 418, 75, 0.17f));
    }

}
