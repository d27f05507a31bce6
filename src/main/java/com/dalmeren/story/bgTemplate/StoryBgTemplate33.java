/*
 * Lays out a 600 by 1067 story background from a backdrop, a label image and a button image, each
 * with a text line placed over it. Every unit is added through addDrawUnit in the order written,
 * and the video area is set from y 375.
 */
package com.dalmeren.story.bgTemplate;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class StoryBgTemplate33 extends StoryBgTemplate{
    public StoryBgTemplate33(){
        bgColor="#FFFFFF";
        setWidth(600f);
        setHeight(1067f);
        setVideoArea(0,375,600,338);

        //背景
        ImgDrawUnit imgDrawUnit1=new ImgDrawUnit("1.png",0,0,600,1067,0);
        imgDrawUnit1.setBg(true);
        addDrawUnit(imgDrawUnit1);

        //标签
        ImgDrawUnit imgDrawUnit2=new ImgDrawUnit("2.png",166,109,268,77,0);
        addDrawUnit(imgDrawUnit2);

        //绿色按键
        ImgDrawUnit imgDrawUnit3=new ImgDrawUnit("3.png",23,733,558,123,0);
        addDrawUnit(imgDrawUnit3);

        //即将开始
        MaterialTextLineInfo materialTextLineInfo1=createMaterialTextLineInfo(25,"#C6140F","·双十二即将开始·","苹方 粗体",200,114,200,35,0);
        addDrawUnit(materialTextLineInfo1);

        //爆款秒杀
        MaterialTextLineInfo materialTextLineInfo2=createMaterialTextLineInfo(67,"#FFFFFF","爆款秒杀专区讲解","优设标题黑",55,738,491,87,0);
        addDrawUnit(materialTextLineInfo2);
    }
}
