/*
 * Builds a 600 by 1067 layout with a video slot at fractional coordinates, two background images
 * and three text lines in one blue.
 */
package com.dalmeren.story.bgTemplate;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class StoryBgTemplate24 extends StoryBgTemplate {


    public StoryBgTemplate24() {
        bgColor = "#FFFFFF";
        setWidth(600);
        setHeight(1067);
        // The slot spans x 27.6 to 568.6 and y 425.7 to 730.7.
        setVideoArea(27.6f, 425.7f, 541, 305);
        ImgDrawUnit imgDrawUnit = new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0);
        imgDrawUnit.setBg(true);
        addDrawUnit(imgDrawUnit);

        // This band covers y 221 to 753, which encloses the video slot set above.
        imgDrawUnit = new ImgDrawUnit("1.png", 0, 221, 600, 532, 0);
        imgDrawUnit.setBg(true);
        addDrawUnit(imgDrawUnit);

        addDrawUnit(createMaterialTextLineInfo(86, "#496BCE", "《幼儿识字》", "庞门正道标题黑", 43, 39, 495, 86, 0));
        addDrawUnit(createMaterialTextLineInfo(53, "#496BCE", "帮助宝宝咿呀学语", "站酷快乐体2016", 78, 139, 427, 53, 0));
        addDrawUnit(createMaterialTextLineInfo(53, "#496BCE", "关注我们，每天更新哦～", "站酷快乐体2016", 13, 821, 587, 53, 0));
    }
}
