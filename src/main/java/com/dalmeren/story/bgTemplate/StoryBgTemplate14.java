/*
 * Builds a fixed story background on a 600 by 1067 white canvas, with the video area from y 364 to
 * 702. It has a full-canvas background image, one text line at the top edge and a two-line block
 * lower down.
 */
package com.dalmeren.story.bgTemplate;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class StoryBgTemplate14 extends StoryBgTemplate {

    public StoryBgTemplate14() {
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

        //设置文字
        addDrawUnit(createMaterialTextLineInfo(57, "#FFD829", "精彩奥运！", "江城律动黑", 79, 0, 517, 68, 0.47f));
        // The newline splits the text into two stacked lines within one 221 by 188 box.
        addDrawUnit(createMaterialTextLineInfo(108, "#EE3D13", "关注\n我们", "优设标题黑", 36, 790, 221, 188, 0));
    }
}
