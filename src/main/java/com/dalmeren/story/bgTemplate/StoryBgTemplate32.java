/*
 * Lays out a 600 by 1067 story background made only of two images, a full-canvas backdrop and a
 * sign, with the video area set from y 365.
 */
package com.dalmeren.story.bgTemplate;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class StoryBgTemplate32 extends StoryBgTemplate{
    public StoryBgTemplate32(){
        bgColor="#FFFFFF";
        setWidth(600f);
        setHeight(1067f);
        setVideoArea(0,365,600,338);

        //背景图
        ImgDrawUnit imgDrawUnit=new ImgDrawUnit("1.png",0,0,600,1067,0);
        imgDrawUnit.setBg(true);
        addDrawUnit(imgDrawUnit);

        //招牌
        ImgDrawUnit imgDrawUnit2=new ImgDrawUnit("2.png",33,96,530,218,0);
        addDrawUnit(imgDrawUnit2);
    }
}
