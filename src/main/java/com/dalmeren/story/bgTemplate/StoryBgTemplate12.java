/*
 * Builds a fixed story background on a 600 by 1067 white canvas, with the video area from y 364 to
 * 702. It adds a full-canvas background image, a full-width image around the video, two horizontal
 * text lines and two vertical ones.
 */
package com.dalmeren.story.bgTemplate;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class StoryBgTemplate12 extends StoryBgTemplate {

    public StoryBgTemplate12() {
        super();

        bgColor = "#FFFFFF";
        setWidth(600);
        setHeight(1067);

        setVideoArea(0, 364, 600, 338);

        ImgDrawUnit drawUnit;
        MaterialTextLineInfo textLineInfo;

        //bg设置bg为true
        drawUnit = new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0);
        drawUnit.setBg(true);
        addDrawUnit(drawUnit);
        // Spans y 344 to 724, framing the video area of 364 to 702 with 20 units above it and 22
        // below.
        drawUnit = new ImgDrawUnit("1.png", 0, 344, 600, 380, 0);
        addDrawUnit(drawUnit);

        //设置文字
        addDrawUnit(createMaterialTextLineInfo(47, "#491900", "关注我们不无聊", "江西拙楷", 39, 0, 534, 61, 0.3f));
        addDrawUnit(createMaterialTextLineInfo(101, "#491900", "《有趣视频》", "江西拙楷", 33, 137, 541, 132, 0));

        // The two vertical columns share y 772 and an 84 by 200 box, one at x 63 and the other at
        // x 484.
        textLineInfo = createMaterialTextLineInfo(77, "#491900", "给你", "江西拙楷", 63, 772, 84, 200, 0.22f);
        textLineInfo.setVertical(true);
        addDrawUnit(textLineInfo);
        textLineInfo = createMaterialTextLineInfo(77, "#491900", "好看", "江西拙楷", 484, 772, 84, 200, 0.22f);
        textLineInfo.setVertical(true);
        addDrawUnit(textLineInfo);
    }

}
