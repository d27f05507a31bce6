/*
 * Builds a 600×1067 portrait layout in the constructor. It stacks a background image, a
 * square-cornered frame and a leaf image, all flagged as background. It then adds three text lines
 * around a video slot through addDrawUnit.
 */
package com.dalmeren.story.bgTemplate;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class StoryBgTemplate4 extends StoryBgTemplate{
    public StoryBgTemplate4() {
        super();
        bgColor = "#FFFFFF";//背景颜色
        setWidth(600);//直板尺寸
        setHeight(1067);
        // 1067 minus 338 minus 365 gives y 364, so the 338-tall slot ends at 702.
        setVideoArea(0,1067-338-365,600,338);//视频摆放区域

        ImgDrawUnit starsUnit = new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0);
        starsUnit.setBg(true);
        addDrawUnit(starsUnit);
        //画卷轴
        RoundRectangle roundRectangle = new RoundRectangle(35,47,532,973,0,0,"","#00982E",0);
        roundRectangle.setStrokeWidth(1);
        roundRectangle.setBg(true);
        addDrawUnit(roundRectangle);
        //树叶
        ImgDrawUnit bgImgDrawUnit = new ImgDrawUnit("4.png" , 0, 228f, 600, 610, 0);
        bgImgDrawUnit.setBg(true);
        addDrawUnit(bgImgDrawUnit);
        //标题
        MaterialTextLineInfo materialTextLineIconInfo = createMaterialTextLineInfo(49,"#83BD25",
                "关爱地球计划","龚帆免费体", 57f, 172f, 338, 57, 0f);
        addDrawUnit(materialTextLineIconInfo);

        MaterialTextLineInfo textLineUnit3 = createMaterialTextLineInfo(38,"#83BD25",
                "保护地球 人人有责","龚帆免费体", 113, 938, 375, 43, 0f);
        addDrawUnit(textLineUnit3);

        // This line is added last, although its y of 67 places it above the line at 172.
        MaterialTextLineInfo textLineUnit2 = createMaterialTextLineInfo(73,"#365B06",
                "《绿色能源》","庞门正道标题黑", 46f, 67f, 448, 73, 0.03f);
        addDrawUnit(textLineUnit2);
    }
}
