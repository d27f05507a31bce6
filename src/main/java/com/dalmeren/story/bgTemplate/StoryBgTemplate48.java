/*
 * Sets up a 600 by 1067 template with a background image, two decorative images, an English
 * tagline across the top and two short text lines, the lower one coloured with a two-stop vertical
 * gradient.
 */
package com.dalmeren.story.bgTemplate;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class StoryBgTemplate48 extends StoryBgTemplate {
    public StoryBgTemplate48(){
        bgColor="#FFFFFF";
        setWidth(600);
        setHeight(1067);
        setVideoArea(13f,293f,575f,338f);

        DrawUnit drawUnit = new ImgDrawUnit("2.png", 0, 0, 600, 1067, 0);
        drawUnit.setBg(true);
        addDrawUnit(drawUnit);


        drawUnit = new ImgDrawUnit("1.png", 172, 78, 257, 93, 0);
        addDrawUnit(drawUnit);

        drawUnit = new ImgDrawUnit("3.png", 217, 201, 167, 39, 0);
        addDrawUnit(drawUnit);

        drawUnit = createMaterialTextLineInfo(17,"#FFFFFF","TECHNOLOGY CHANGES LIFE","思源黑体 极细",58,25,483,24,0.12f);
        addDrawUnit(drawUnit);

        // This text sits inside the 3.png image added above: its x range of 240 to 360 falls
        // within that image's 217 to 384.
        drawUnit = createMaterialTextLineInfo(20,"#131D4C","科技改变生活","思源宋体 中等",240,205,120,30,0f);
        addDrawUnit(drawUnit);

        MaterialTextLineInfo textLineInfo = createMaterialTextLineInfo(20,"#FFFFFF","未来已来 智能时代","思源宋体 中等",172,252,255,30,0.1f);
        textLineInfo.setVerticalLineGradient(new String[]{"#54ECFF","#FEBE7F"});
        addDrawUnit(textLineInfo);
    }
}
