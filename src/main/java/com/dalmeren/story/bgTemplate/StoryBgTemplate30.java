/*
 * Lays out a 600 by 1067 story background on a red fill. It uses a backdrop and a gold band image,
 * a title spelled out one character per text unit, a framed date row and a framed offer block,
 * each added through addDrawUnit in the order written. The video area is set from y 340.
 */
package com.dalmeren.story.bgTemplate;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class StoryBgTemplate30 extends StoryBgTemplate{
    public StoryBgTemplate30(){
        bgColor="#B34234";
        setWidth(600f);
        setHeight(1067f);
        setVideoArea(0,340,600,338);

        //背景
        ImgDrawUnit imgDrawUnit1=new ImgDrawUnit("1.png",0,0,600,1067,0);
        imgDrawUnit1.setBg(true);
        addDrawUnit(imgDrawUnit1);

        //金色背景
        ImgDrawUnit imgDrawUnit2=new ImgDrawUnit("2.png",7,26,586,121,0);
        addDrawUnit(imgDrawUnit2);

        //“双”字
        MaterialTextLineInfo materialTextLineInfo1=createMaterialTextLineInfo(53,"#FFECB6","双","江西拙楷",42,50,53,70,0);
        addDrawUnit(materialTextLineInfo1);

        //“12”字
        MaterialTextLineInfo materialTextLineInfo2=createMaterialTextLineInfo(53,"#FFECB6","12","江西拙楷",139,50,48,70,0);
        addDrawUnit(materialTextLineInfo2);

        //“头”字
        MaterialTextLineInfo materialTextLineInfo3=createMaterialTextLineInfo(53,"#FFECB6","头","江西拙楷",236,50,53,70,0);
        addDrawUnit(materialTextLineInfo3);

        //“条”字
        MaterialTextLineInfo materialTextLineInfo4=createMaterialTextLineInfo(53,"#FFECB6","条","江西拙楷",325,50,53,70,0);
        addDrawUnit(materialTextLineInfo4);

        //“日”字
        MaterialTextLineInfo materialTextLineInfo5=createMaterialTextLineInfo(53,"#FFECB6","日","江西拙楷",423,50,53,70,0);
        addDrawUnit(materialTextLineInfo5);

        //“报”字
        MaterialTextLineInfo materialTextLineInfo6=createMaterialTextLineInfo(53,"#FFECB6","报","江西拙楷",508,50,53,70,0);
        addDrawUnit(materialTextLineInfo6);

        //“活动时间：”边框
        RoundRectangle roundRectangle1=new RoundRectangle(86,237,428,68,5,5,"#B31711","#000000",0);
        roundRectangle1.setStrokeWidth(1);
        addDrawUnit(roundRectangle1);

        //“活动时间：”背景
        RoundRectangle roundRectangle2=new RoundRectangle(282,246,212,50,0,0,"#FFECB6","",0);
        addDrawUnit(roundRectangle2);

        //“活动时间：”字样
        MaterialTextLineInfo materialTextLineInfo7=createMaterialTextLineInfo(38,"#FFECB6","活动时间：","江西拙楷",104,245,164,50,0);
        addDrawUnit(materialTextLineInfo7);

        //“12.10-12.12”字样
        MaterialTextLineInfo materialTextLineInfo8=createMaterialTextLineInfo(38,"#B31711","12.10-12.12","江西拙楷",298,245,175,50,0);
        addDrawUnit(materialTextLineInfo8);

        //“全场限时”背景
        RoundRectangle roundRectangle3=new RoundRectangle(114,777,372,166,5,5,"#B31711","#000000",0);
        roundRectangle3.setStrokeWidth(1);
        addDrawUnit(roundRectangle3);

        //“全场限时”字样
        MaterialTextLineInfo materialTextLineInfo9=createMaterialTextLineInfo(58,"#FFFFFF","全场限时","江西拙楷",182,783,233,77,0);
        addDrawUnit(materialTextLineInfo9);

        //“满500减100！”字样
        MaterialTextLineInfo materialTextLineInfo10=createMaterialTextLineInfo(58,"#FFFFFF","满500减100！","江西拙楷",129,853,338,77,0);
        addDrawUnit(materialTextLineInfo10);
    }
}
