/*
 * Lays out a 600 by 1067 story background from a backdrop image, a sign image and two text lines,
 * each added with addDrawUnit, with the video area set from y 340.
 */
package com.dalmeren.story.bgTemplate;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class StoryBgTemplate31 extends StoryBgTemplate{
    public StoryBgTemplate31(){
        bgColor="#FFFFFF";
        setWidth(600f);
        setHeight(1067f);
        setVideoArea(0,340,600,338);

        //背景图
        ImgDrawUnit imgDrawUnit1=new ImgDrawUnit("2.png",0,0,600,1067,0);
        imgDrawUnit1.setBg(true);
        addDrawUnit(imgDrawUnit1);

        //招牌
        ImgDrawUnit imgDrawUnit2=new ImgDrawUnit("3.png",61,231,478,94,0);
        addDrawUnit(imgDrawUnit2);

        //新鲜送大家
        MaterialTextLineInfo materialTextLineInfo1=createMaterialTextLineInfo(100,"#5F8642","新鲜送大家","苹方 粗体",50,95,500,75,0);
        addDrawUnit(materialTextLineInfo1);

        //双12
        MaterialTextLineInfo materialTextLineInfo2=createMaterialTextLineInfo(42,"#FFFFFF","双12生鲜满300减50","苹方 粗体",98,242,406,75,0);
        addDrawUnit(materialTextLineInfo2);

    }
}
