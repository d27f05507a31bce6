/*
 * Composes a 600 by 1067 template from shapes and text without images: a white rounded panel
 * around the video area, a dark badge with a label, a headline and a caption.
 */
package com.dalmeren.story.bgTemplate;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class StoryBgTemplate47 extends StoryBgTemplate {
    public StoryBgTemplate47(){
        bgColor="#F4CCA1";
        setWidth(600);
        setHeight(1067);
        setVideoArea(39f,311f,523f,341f);

        DrawUnit drawUnit = new RoundRectangle(19,291,563,474,10,10,"#FFFFFF","",0);
        drawUnit.setBg(true);
        addDrawUnit(drawUnit);

        // This rectangle uses exactly the video area's four numbers, while the white one behind it
        // reaches 20 px further on each side (39 − 19 on the left, 582 against 562 on the right).
        drawUnit = new RoundRectangle(39,311,523,341,10,
                10, "#F4CCA1","",0);
        drawUnit.setBg(true);
        addDrawUnit(drawUnit);


        drawUnit = new RoundRectangle(215,92,171,48,24,24,"#6F3F28","",0);
        addDrawUnit(drawUnit);

        drawUnit = createMaterialTextLineInfo(27,"#FFFFFF","·匠心之作·","思源黑体 中等",232,100,138,39,0f);
        addDrawUnit(drawUnit);

        drawUnit = createMaterialTextLineInfo(67,"#6F3F28","细节里的诚意","思源黑体 加粗",92,153,417,99,0f);
        addDrawUnit(drawUnit);

        drawUnit = createMaterialTextLineInfo(30,"#6F3F28","配置滑盖充电口","思源黑体 中等",92,683,417,45,0f);
        addDrawUnit(drawUnit);


    }
}
