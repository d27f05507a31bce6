/*
 * Lays out a fixed 600 by 1067 story background with a full-canvas backdrop image, a sign image, a
 * two-layer title and a bottom slogan, each registered through addDrawUnit in the order written.
 * The sign spans y 23 to 335, which ends just above the y 340 passed to setVideoArea.
 */
package com.dalmeren.story.bgTemplate;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class StoryBgTemplate27 extends StoryBgTemplate{
    public StoryBgTemplate27(){
        bgColor="#FFFFFF";
        setWidth(600f);
        setHeight(1067f);
        setVideoArea(0,340,600,338);

        //背景图
        ImgDrawUnit imgDrawUnit1=new ImgDrawUnit("1.png",0,0,600,1067,0);
        imgDrawUnit1.setBg(true);
        addDrawUnit(imgDrawUnit1);

        //招牌
        ImgDrawUnit imgDrawUnit2=new ImgDrawUnit("2.png",0,23,600,312,0);
        addDrawUnit(imgDrawUnit2);

        //蓝色衬底标题
        MaterialTextLineInfo materialTextLineInfo1=createMaterialTextLineInfo(83,"#167BF6","12.12\n狂欢盛典","优设标题黑",152,132,307,150,0);
        addDrawUnit(materialTextLineInfo1);

        //白色标题
        MaterialTextLineInfo materialTextLineInfo2=createMaterialTextLineInfo(83,"#FFFFFF","12.12\n狂欢盛典","优设标题黑",147,126,307,150,0);
        materialTextLineInfo2.setShadow("#CD00E3",2,1,2);
        addDrawUnit(materialTextLineInfo2);

        //爆款推荐
        MaterialTextLineInfo materialTextLineInfo3=createMaterialTextLineInfo(67,"#FFFFFF","镇店之宝 爆款推荐","优设标题黑",34,758,531,87,0);
        materialTextLineInfo3.setBorder("#EB12FF",1);
        materialTextLineInfo3.setShadow("#E900FF",2,0,0);
        addDrawUnit(materialTextLineInfo3);



    }
}
