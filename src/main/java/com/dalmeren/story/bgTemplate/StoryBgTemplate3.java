/*
 * Lays out a 600 by 1067 story background by filling the inherited imgDrawUnits and
 * materialTextLineInfos lists directly instead of calling addDrawUnit. Each image is built from a
 * file name and a box. Each text line is assembled field by field on a LineInfo, positioned from a
 * box passed to calculateArea, then wrapped in a MaterialTextLineInfo. The trailing integers given
 * to the image and text constructors run 0 to 6 across both lists, in the order the elements are
 * declared.
 */
package com.dalmeren.story.bgTemplate;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class StoryBgTemplate3 extends StoryBgTemplate {
    public StoryBgTemplate3(){
        bgColor="#FFFFFF";
        setWidth(600f);
        setHeight(1067f);
        setVideoArea(0,364,600,338);

        //背景
        ImgDrawUnit imgDrawUnit1=new ImgDrawUnit("bg.png",0,0,600,1067,0);
        imgDrawUnit1.setBg(true);
        imgDrawUnits.add(imgDrawUnit1);

        //帽子人物
        ImgDrawUnit imgDrawUnit2=new ImgDrawUnit("1.png",418,239,182,213,1);
        imgDrawUnits.add(imgDrawUnit2);

        //口红人物
        ImgDrawUnit imgDrawUnit3=new ImgDrawUnit("2.png",170,838,260,229,2);
        imgDrawUnits.add(imgDrawUnit3);
        //<《美妆频道》>
        LineInfo lineInfo1=new LineInfo();
        // Each line takes its id from "sid_" plus a fresh UID.next call.
        lineInfo1.setId("sid_"+ UID.next());
        lineInfo1.setTextSize(89);
        lineInfo1.setTextColor("#FFE256");
        lineInfo1.setStr("《美妆频道》");
        lineInfo1.setFontName("龚帆免费体");
        RectF areaRect1=calculateArea(9,106,582,125);
        lineInfo1.setAlignX(1);//居中
        lineInfo1.setAlignY(0);
        // 300 is half the 600 width set above, so the offset is the distance of the area's
        // horizontal centre from the canvas middle. For example, an area centred at x 300 gives 0.
        // This constant must change if the width changes.
        lineInfo1.setOffsetX(areaRect1.centerX()-300f);//相对于中心点的偏移
        lineInfo1.setOffsetY(areaRect1.top);//相对于逻辑图片矩形
        lineInfo1.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo1=new MaterialTextLineInfo(lineInfo1,null,3);
        materialTextLineInfos.add(materialTextLineInfo1);

        //小黄人图标
        ImgDrawUnit imgDrawUnit4=new ImgDrawUnit("4.png",41,50,137,92,4);
        imgDrawUnits.add(imgDrawUnit4);

        //1
        LineInfo lineInfo2=new LineInfo();
        lineInfo2.setId("sid_"+ UID.next());
        lineInfo2.setTextSize(38);
        lineInfo2.setTextColor("#FFE256");
        lineInfo2.setStr("甜美妆容轻松上手");
        lineInfo2.setFontName("龚帆免费体");
        RectF areaRect2=calculateArea(54,230,512,43);
        lineInfo2.setAlignX(1);//居中
        lineInfo2.setAlignY(0);
        lineInfo2.setWordMargin(0.1f);
        // Uses the same centring rule as the title. Only the box and the word margin of 0.1
        // differ.
        lineInfo2.setOffsetX(areaRect2.centerX()-300f);//相对于中心点的偏移
        lineInfo2.setOffsetY(areaRect2.top);//相对于逻辑图片矩形
        lineInfo2.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo2=new MaterialTextLineInfo(lineInfo2,null,5);
        materialTextLineInfos.add(materialTextLineInfo2);

        //2
        LineInfo lineInfo3=new LineInfo();
        lineInfo3.setId("sid_"+ UID.next());
        lineInfo3.setTextSize(38);
        lineInfo3.setTextColor("#FFE256");
        lineInfo3.setStr("关注我，带你学会更多装扮");
        lineInfo3.setFontName("龚帆免费体");
        RectF areaRect3=calculateArea(56,748,489,43);
        lineInfo3.setAlignX(1);//居中
        lineInfo3.setAlignY(0);
        lineInfo3.setWordMargin(0.05f);
        lineInfo3.setOffsetX(areaRect3.centerX()-300f);//相对于中心点的偏移
        lineInfo3.setOffsetY(areaRect3.top);//相对于逻辑图片矩形
        lineInfo3.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo3=new MaterialTextLineInfo(lineInfo3,null,6);
        materialTextLineInfos.add(materialTextLineInfo3);

    }
}
