/*
 * Builds a fixed story background on a 600 by 1067 white canvas, with the video area from y 364 to
 * 702. It adds a full-canvas background image, two decorative images and two text lines through
 * the inherited helpers.
 */
package com.dalmeren.story.bgTemplate;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class StoryBgTemplate11 extends StoryBgTemplate {

    public StoryBgTemplate11() {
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
        drawUnit = new ImgDrawUnit("1.png", 16, 829, 158, 156, 0);
        addDrawUnit(drawUnit);
        drawUnit = new ImgDrawUnit("2.png", 361, 109, 239, 242, 0);
        addDrawUnit(drawUnit);

        //设置文字
        textLineInfo = createMaterialTextLineInfo(93, "#7800FF", "娱乐\n" + "扒一扒", "联盟起艺卢帅正锐黑体", 62, 113, 437, 237, 0.06f);
        textLineInfo.setAlignLeft(62);
        textLineInfo.setLineMargin(0.5f);
        addDrawUnit(textLineInfo);

        textLineInfo = createMaterialTextLineInfo(64, "#7800FF", "明星糗事乐翻天", "庞门正道轻松体", 95, 729, 449, 70, 0f);
        addDrawUnit(textLineInfo);
    }

}
