/*
 * Lays out a 600 by 1067 story background from a full-canvas backdrop, a figure image, a stack of
 * text lines and a rounded pill behind one line, each appended with addDrawUnit in the order
 * written. The video area is set from y 340.
 */
package com.dalmeren.story.bgTemplate;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class StoryBgTemplate28 extends StoryBgTemplate{
    public StoryBgTemplate28(){
        bgColor="#FFFFFF";
        setWidth(600f);
        setHeight(1067f);
        setVideoArea(0,340,600,338);

        //背景
        ImgDrawUnit imgDrawUnit1=new ImgDrawUnit("2.png",0,0,600,1067,0);
        imgDrawUnit1.setBg(true);
        addDrawUnit(imgDrawUnit1);

        //人物
        ImgDrawUnit imgDrawUnit2=new ImgDrawUnit("1.png",418,0,182,250,0);
        addDrawUnit(imgDrawUnit2);

        MaterialTextLineInfo materialTextLineInfo1=createMaterialTextLineInfo(25,"#415B62","SOFT TISSUE","苹方 常规",220,68,160,35,0);
        addDrawUnit(materialTextLineInfo1);

        MaterialTextLineInfo materialTextLineInfo2=createMaterialTextLineInfo(67,"#415B62","洁面美肌","苹方 常规",168,103,267,93,0);
        addDrawUnit(materialTextLineInfo2);

        // This line starts at y 196, where the line above ends (103 plus 93), so the two 67-size
        // lines stack with no gap.
        MaterialTextLineInfo materialTextLineInfo3=createMaterialTextLineInfo(67,"#415B62","从棉开始","苹方 常规",168,196,267,93,0);
        addDrawUnit(materialTextLineInfo3);

        // Both 21.5 values are half the 43 height. The text added next (219..384 by 308..343) lies
        // inside this box (201..403 by 303..346) and is added after it.
        RoundRectangle roundRectangle1=new RoundRectangle(201,303,202,43,21.5f,21.5f,"#C1A692","",0);
        addDrawUnit(roundRectangle1);

        MaterialTextLineInfo materialTextLineInfo4=createMaterialTextLineInfo(25,"#FFFFFF","100%天然原棉","苹方 常规",219,308,165,35,0);
        addDrawUnit(materialTextLineInfo4);

        MaterialTextLineInfo materialTextLineInfo5=createMaterialTextLineInfo(20,"#405C62","做一张有态度的好棉\n体验润物的心动","苹方 常规",194,748,270,55,0.1f);
        addDrawUnit(materialTextLineInfo5);
    }
}
