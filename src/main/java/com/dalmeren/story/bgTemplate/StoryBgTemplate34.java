/*
 * Lays out a 600 by 1067 story background from a backdrop, a full-width sign image and a bottom
 * image, each with a bold text line over it. Every unit is added through addDrawUnit in the order
 * written, and the video area is set from y 375.
 */
package com.dalmeren.story.bgTemplate;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class StoryBgTemplate34 extends StoryBgTemplate{
    public StoryBgTemplate34(){
        bgColor="#FFFFFF";
        setWidth(600f);
        setHeight(1067f);
        setVideoArea(0,375,600,338);

        //背景
        ImgDrawUnit imgDrawUnit1=new ImgDrawUnit("1.png",0,0,600,1067,0);
        imgDrawUnit1.setBg(true);
        addDrawUnit(imgDrawUnit1);

        //招牌
        ImgDrawUnit imgDrawUnit2=new ImgDrawUnit("2.png",0,170,600,141,0);
        addDrawUnit(imgDrawUnit2);

        //底部
        ImgDrawUnit imgDrawUnit3=new ImgDrawUnit("3.png",49,777,503,95,0);
        addDrawUnit(imgDrawUnit3);

        //全场5折起
        MaterialTextLineInfo materialTextLineInfo1=createMaterialTextLineInfo(50,"#FFFFFF","全场5折起","思源黑体 粗体",95,205,427,90,0.38f);
        addDrawUnit(materialTextLineInfo1);

        //爆款秒杀
        MaterialTextLineInfo materialTextLineInfo2=createMaterialTextLineInfo(50,"#FFFFFF","爆款秒杀专区","思源黑体 粗体",106,797,390,90,0.15f);
        addDrawUnit(materialTextLineInfo2);

    }
}
