/*
 * Builds a 600 by 1067 template: a full-canvas background image, then a red pill badge with a
 * white outline holding one text line.
 */
package com.dalmeren.story.bgTemplate;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class StoryBgTemplate49 extends StoryBgTemplate {
    public StoryBgTemplate49(){
        bgColor="#FFFFFF";
        setWidth(600);
        setHeight(1067);
        setVideoArea(0f,305f,600f,338f);

        DrawUnit drawUnit = new ImgDrawUnit("1.png", 0, 0,  600, 1067, 0);
        drawUnit.setBg(true);
        addDrawUnit(drawUnit);

        // The cast on the next line is needed because drawUnit is typed as DrawUnit; it sets a
        // stroke width of 3 for the white outline colour given here.
        drawUnit = new RoundRectangle(158,184,286,58,29f,
                29f,"#FF5757","#FFFFFF",0);
        ((RoundRectangle)drawUnit).setStrokeWidth(3);
        addDrawUnit(drawUnit);

        drawUnit = createMaterialTextLineInfo(27,"#FFFFFF","买2送3 买3送4","思源黑体 粗体",190,200,221,39,0.05f);
        addDrawUnit(drawUnit);
    }
}
