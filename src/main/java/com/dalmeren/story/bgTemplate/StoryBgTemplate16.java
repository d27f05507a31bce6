/*
 * Builds a fixed story background on a 600 by 1067 white canvas, with the video area from y 364 to
 * 702. It adds a full-canvas background image, one image below the video and three text lines, two
 * of which carry a shadow.
 */
package com.dalmeren.story.bgTemplate;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class StoryBgTemplate16 extends StoryBgTemplate {

    public StoryBgTemplate16() {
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

        drawUnit = new ImgDrawUnit("4.png", 174, 736, 253, 193, 0);
        addDrawUnit(drawUnit);

        //设置文字
        MaterialTextLineInfo textLineInfoTmp = createMaterialTextLineInfo(99, "#FFFFFF", "《颠覆对决》", "庞门正道标题黑", 15, 94, 572, 99, 0);
        // The title and the line at y 941 use the same shadow color and the same second and third
        // arguments. They differ only in the last one, 9 here and 4 below.
        textLineInfoTmp.setShadow("#FFD123", 1.0f, 0, 9);
        addDrawUnit(textLineInfoTmp);
        addDrawUnit(createMaterialTextLineInfo(80, "#FFFFFF", "记录精彩瞬间", "庞门正道标题黑", 73, 205, 455, 80, 0));

        textLineInfoTmp = createMaterialTextLineInfo(80, "#FFFFFF", "关注我", "庞门正道标题黑", 190, 941, 221, 80, 0);
        textLineInfoTmp.setShadow("#FFD123", 1.0f, 0, 4);
        addDrawUnit(textLineInfoTmp);
    }

}
