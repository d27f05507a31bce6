/*
 * Lays out a 600 by 1067 story background from a backdrop, a sign image holding three text units
 * and a full-width strip image holding one line. Every unit is added through addDrawUnit in the
 * order written, and the video area is set from y 375.
 */
package com.dalmeren.story.bgTemplate;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class StoryBgTemplate35 extends StoryBgTemplate{
    public StoryBgTemplate35(){
        bgColor="#FFFFFF";
        setWidth(600f);
        setHeight(1067f);
        setVideoArea(0,375,600,338);

        //背景
        ImgDrawUnit imgDrawUnit1=new ImgDrawUnit("1.png",0,0,600,1067,0);
        imgDrawUnit1.setBg(true);
        addDrawUnit(imgDrawUnit1);

        //招牌
        ImgDrawUnit imgDrawUnit2=new ImgDrawUnit("2.png",42,133,518,190,0);
        addDrawUnit(imgDrawUnit2);

        //底部跑马灯
        ImgDrawUnit imgDrawUnit3=new ImgDrawUnit("3.png",0,782,600,101,0);
        addDrawUnit(imgDrawUnit3);

        //抢
        MaterialTextLineInfo materialTextLineInfo1=createMaterialTextLineInfo(75,"#FFFFFF","抢","思源黑体 粗体",252,216,98,90,0);
        addDrawUnit(materialTextLineInfo1);

        //爆款榜单
        MaterialTextLineInfo materialTextLineInfo2=createMaterialTextLineInfo(35,"#FFFFFF","爆款榜单","思源黑体 普通",70,232,160,50,0.05f);
        addDrawUnit(materialTextLineInfo2);

        //店长推荐
        MaterialTextLineInfo materialTextLineInfo3=createMaterialTextLineInfo(35,"#FFFFFF","店长推荐","思源黑体 普通",378,232,160,50,0.05f);
        addDrawUnit(materialTextLineInfo3);

        //爆款秒杀
        MaterialTextLineInfo materialTextLineInfo4=createMaterialTextLineInfo(50,"#FFFFFF","爆款秒杀专区","思源黑体 粗体",105,810,390,90,0.15f);
        addDrawUnit(materialTextLineInfo4);


    }
}
