/*
 * Builds a fixed story background on a 600 by 1067 white canvas, with the video area from y 364 to
 * 702, through the inherited addDrawUnit and createMaterialTextLineInfo helpers. It adds a
 * full-canvas image flagged as background, two decorative images, four horizontal text lines and
 * one vertical line.
 */
package com.dalmeren.story.bgTemplate;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class StoryBgTemplate10 extends StoryBgTemplate {

    public StoryBgTemplate10() {
        super();

        bgColor = "#FFFFFF";
        setWidth(600);
        setHeight(1067);

        setVideoArea(0, 364, 600, 338);

        ImgDrawUnit drawUnit;
        MaterialTextLineInfo textLineInfo;

        //bg设置bg为true
        drawUnit = new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0);
        drawUnit.setBg(true);
        addDrawUnit(drawUnit);
        drawUnit = new ImgDrawUnit("1.png", 369, 11, 146, 148, 0);
        addDrawUnit(drawUnit);
        drawUnit = new ImgDrawUnit("3.png", 95, 642, 294, 335, 0);
        addDrawUnit(drawUnit);
        //设置文字
        addDrawUnit(createMaterialTextLineInfo(89, "#FFFFFF", "《宇宙奥秘》", "庞门正道标题黑", 41, 148, 518, 89, 0.02f));
        addDrawUnit(createMaterialTextLineInfo(48, "#99EDFF", "每周二更新", "优设标题黑", 115, 238, 369, 63, 0.29f));
        addDrawUnit(createMaterialTextLineInfo(58, "#99EDFF", "带你探寻", "江西拙楷", 301, 809, 238, 77, 0.01f));
        addDrawUnit(createMaterialTextLineInfo(58, "#99EDFF", "未知世界", "江西拙楷", 352, 879, 238, 77, 0.01f));

        // The box is 54 wide and 207 tall, a narrow column that suits the vertical flag set next.
        textLineInfo = createMaterialTextLineInfo(43, "#99EDFF", "关注我们", "江城律动黑", 41, 790, 54, 207, 0.01f);
        textLineInfo.setVertical(true);
        addDrawUnit(textLineInfo);
    }

}
