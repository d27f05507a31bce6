/*
 * Composes a 600×1067 layout with a square video slot, built in the constructor. It adds a row of
 * four outlined squares holding one character each, two offset copies of the same large text and a
 * vertical three-line label. A headline and a tag line follow, all added through addDrawUnit.
 */
package com.dalmeren.story.bgTemplate;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class StoryBgTemplate40 extends StoryBgTemplate{
    public StoryBgTemplate40() {
        super();
        bgColor = "#FFFFFF";//背景颜色
        setWidth(600);//直板尺寸
        setHeight(1067);
        // 1067 minus 525 minus 293 gives y 249. Width and height are both 525, so the slot is
        // square and ends at 774.
        setVideoArea(38,1067-525-293,525,525);//视频摆放区域

        ImgDrawUnit starsUnit = new ImgDrawUnit("1.png", 0, 0, 600, 1067, 0);
        starsUnit.setBg(true);
        addDrawUnit(starsUnit);

        ImgDrawUnit imgDrawUnit2 = new ImgDrawUnit("2.png", 38, 0, 93, 78, 0);
        addDrawUnit(imgDrawUnit2);

        // 57/10 is integer division, so the corner radius is 5, not 5.7.
        RoundRectangle roundRectangle = new RoundRectangle(38,102,57,57,
                57/10,57/10,"","#FFFFFF",0);
        roundRectangle.setStrokeWidth(2);
        addDrawUnit(roundRectangle);

        // The squares step 70 along x (38, 108, 178, 248), leaving a 13-pixel gap between 57-wide
        // boxes. The character lines below must use the same step.
        RoundRectangle roundRectangle2 = new RoundRectangle(108,102,57,57,
                57/10,57/10,"","#FFFFFF",0);
        roundRectangle2.setStrokeWidth(2);
        addDrawUnit(roundRectangle2);

        RoundRectangle roundRectangle3 = new RoundRectangle(178,102,57,57,
                57/10,57/10,"","#FFFFFF",0);
        roundRectangle3.setStrokeWidth(2);
        addDrawUnit(roundRectangle3);

        RoundRectangle roundRectangle4 = new RoundRectangle(248,102,57,57,
                57/10,57/10,"","#FFFFFF",0);
        roundRectangle4.setStrokeWidth(2);
        addDrawUnit(roundRectangle4);

        // Each character's x is its square's x plus 5, here 43 against 38, and its y of 105 is 3
        // below the square's 102.
        MaterialTextLineInfo materialTextLineUnitInfo = createMaterialTextLineInfo(45,"#FFFFFF",
                "超","思源黑体 细体", 43,105,45,67, 0);
        addDrawUnit(materialTextLineUnitInfo);


        MaterialTextLineInfo materialTextLineUnitInfo1 = createMaterialTextLineInfo(45,"#FFFFFF",
                "级","思源黑体 细体", 113,105,45,67, 0);
        addDrawUnit(materialTextLineUnitInfo1);

        MaterialTextLineInfo materialTextLineUnitInfo2 = createMaterialTextLineInfo(45,"#FFFFFF",
                "麻","思源黑体 细体", 183,105,45,67, 0);
        addDrawUnit(materialTextLineUnitInfo2);

        MaterialTextLineInfo materialTextLineUnitInfo3 = createMaterialTextLineInfo(45,"#FFFFFF",
                "辣","思源黑体 细体", 253,105,45,67, 0);
        addDrawUnit(materialTextLineUnitInfo3);


        MaterialTextLineInfo textLineInfo = createMaterialTextLineInfo(100,"#FBCF9F",
                "NO1","思源黑体 加粗", 325,65,217,148, 0);
        textLineInfo.setBorder("#FFFFFF",2);
        addDrawUnit(textLineInfo);

        // Same text, size and box as the bordered line above, shifted 4 left and 5 up, in white
        // and without the border.
        MaterialTextLineInfo textLineInfo2 = createMaterialTextLineInfo(100,"#FFFFFF",
                "NO1","思源黑体 加粗", 321,60,217,148, 0);
        addDrawUnit(textLineInfo2);

        // The newline characters split the text into three lines, which fit a box only 25 wide and
        // 85 tall.
        MaterialTextLineInfo textLineInfo3 = createMaterialTextLineInfo(25,"#FFFFFF",
                "刀\n削\n面","思源黑体 中等", 543,70,25,85, 0);
        textLineInfo3.setLineMargin(0.03f);
        addDrawUnit(textLineInfo3);

        MaterialTextLineInfo textLineInfo4 = createMaterialTextLineInfo(50,"#CC5323",
                "双12推荐 陕西刀削面","思源黑体 加粗", 33,170,544,74, 0.07f);
        addDrawUnit(textLineInfo4);

        // y 796 places this line just below the video slot, which ends at 774.
        MaterialTextLineInfo textLineInfo5 = createMaterialTextLineInfo(25,"#CA5729",
                "#陕西刀削面丨鸡蛋刀削面丨牛肉刀削面#","思源黑体 中等", 73,796,454,38, 0);
        addDrawUnit(textLineInfo5);
    }

}
