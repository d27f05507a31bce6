/*
 * Sets up a 600 by 1067 layout with a video slot from y 340 to 678, a full-canvas background from
 * 1.png, one small image and three text lines.
 */
package com.dalmeren.story.bgTemplate;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class StoryBgTemplate26 extends StoryBgTemplate {

    public StoryBgTemplate26() {
        bgColor = "#FFFFFF";
        setWidth(600);
        setHeight(1067);
        setVideoArea(0, 340, 600, 338);
        DrawUnit drawUnit = new ImgDrawUnit("1.png", 0, 0, 600, 1067, 0);
        drawUnit.setBg(true);
        addDrawUnit(drawUnit);

        // This image spans x 193 to 410 and y 206 to 248, which encloses the white third text box
        // at x 208 to 395 and y 212 to 245.
        addDrawUnit(new ImgDrawUnit("2.png", 193, 206, 217, 42, 0));

        addDrawUnit(createMaterialTextLineInfo(58, "#145CB3", "多重滋润 极致呵护", "苹方 常规", 58, 73, 487, 82, 0));
        addDrawUnit(createMaterialTextLineInfo(25, "#145CB3", "Essence Make-up Water", "苹方 常规", 156, 154, 290, 35, 0));
        addDrawUnit(createMaterialTextLineInfo(23, "#FFFFFF", "·精粹润颜保湿水·", "苹方 常规", 208, 212, 187, 33, 0));
    }
}
