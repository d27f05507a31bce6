/*
 * Lays out a 600 by 1067 story background on a red fill, with a backdrop image, title text, a tag
 * shape holding an offer line, a bottom slogan and two rotated side labels, each added through
 * addDrawUnit in the order written. The video area is set from y 340.
 */
package com.dalmeren.story.bgTemplate;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.CornerRectangle;

public class StoryBgTemplate29 extends StoryBgTemplate{
    public StoryBgTemplate29(){
        bgColor="#B34234";
        setWidth(600f);
        setHeight(1067f);
        setVideoArea(0,340,600,338);

        //背景
        ImgDrawUnit imgDrawUnit1=new ImgDrawUnit("1.png",0,0,600,1067,0);
        imgDrawUnit1.setBg(true);
        addDrawUnit(imgDrawUnit1);

        //12.12
        MaterialTextLineInfo materialTextLineInfo1=createMaterialTextLineInfo(125,"#B34234","12.12","优设标题黑",145,58,311,75,0);
        addDrawUnit(materialTextLineInfo1);

        //爆款来袭
        MaterialTextLineInfo materialTextLineInfo2=createMaterialTextLineInfo(83,"#B34234","爆款来袭","优设标题黑",148,170,307,75,0);
        addDrawUnit(materialTextLineInfo2);

        //全场满减标签
        CornerRectangle cornerRectangle1=new CornerRectangle(137,272,315,57,"#B34234","",6);
        cornerRectangle1.setCorner(57,0,0,57);
        addDrawUnit(cornerRectangle1);

        //全场满减
        MaterialTextLineInfo materialTextLineInfo3=createMaterialTextLineInfo(33,"#FFFFFF","全场满400减50","优设标题黑",172,278,245,43,0);
        addDrawUnit(materialTextLineInfo3);

        //限时特购
        MaterialTextLineInfo materialTextLineInfo4=createMaterialTextLineInfo(67,"#B34234","全场限时特购","优设标题黑",115,758,368,87,0);
        addDrawUnit(materialTextLineInfo4);

        //纵向1
        MaterialTextLineInfo materialTextLineInfo5=createMaterialTextLineInfo(20,"#FFFFFF","NEW FASHION","苹方 常规",510,228,139,27,0.06f);
        materialTextLineInfo5.setRotateDegree(90);
        addDrawUnit(materialTextLineInfo5);

        //纵向2
        MaterialTextLineInfo materialTextLineInfo6=createMaterialTextLineInfo(20,"#FFFFFF","NEW FASHION","苹方 常规",-44,812,139,27,0.06f);
        materialTextLineInfo6.setRotateDegree(90);
        addDrawUnit(materialTextLineInfo6);
    }
}
