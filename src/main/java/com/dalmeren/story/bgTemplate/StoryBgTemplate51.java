/*
 * Sets up a 600 by 1067 template: a full-canvas background image and two white text lines in one
 * font, ending near the right edge at x 574 and 582 and placed above the video area, which starts
 * at y 268.
 */
package com.dalmeren.story.bgTemplate;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class StoryBgTemplate51 extends StoryBgTemplate {
    public StoryBgTemplate51(){
        bgColor="#FFFFFF";
        setWidth(600);
        setHeight(1067);
        setVideoArea(19f,268f,563f,366f);

        DrawUnit drawUnit = new ImgDrawUnit("1.png", 0, 0,  600, 1067, 0);
        drawUnit.setBg(true);
        addDrawUnit(drawUnit);

        drawUnit = createMaterialTextLineInfo(20,"#FFFFFF","MID-AUTUMN FESTIVAL","鸿雷板书简体-正式版",356,146,218,26,0f);
        addDrawUnit(drawUnit);

        drawUnit = createMaterialTextLineInfo(50,"#FFFFFF","中秋佳节 欢喜团圆","鸿雷板书简体-正式版",161,188,421,64,0f);
        addDrawUnit(drawUnit);
    }
}
