/*
 * Sets up a 600 by 1067 story template: the constructor fixes the canvas, a full-width video area
 * and a full-canvas background image, then adds two titles, each built as three same-text layers
 * in different colours.
 */
package com.dalmeren.story.bgTemplate;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class StoryBgTemplate43 extends StoryBgTemplate {
    public StoryBgTemplate43(){
        bgColor="#FFFFFF";
        setWidth(600);
        setHeight(1067);
        setVideoArea(0f,306f,600f,338f);

        DrawUnit drawUnit = new ImgDrawUnit("1.png", 0, 0,  600, 1067, 0);
        drawUnit.setBg(true);
        addDrawUnit(drawUnit);

        // The first two layers of each title share a position apart from a one-pixel x shift; the
        // white layer sits higher, at 99 against 103 here and 183 against 188 below.
        drawUnit = createMaterialTextLineInfo(58,"#E3FF43","年终盛典","优设标题黑",194,103,215,75,0f);
        addDrawUnit(drawUnit);
        drawUnit = createMaterialTextLineInfo(58,"#B20303","年终盛典","优设标题黑",193,103,215,75,0f);
        addDrawUnit(drawUnit);

        drawUnit = createMaterialTextLineInfo(58,"#FFFFFF","年终盛典","优设标题黑",193,99,215,75,0f);
        addDrawUnit(drawUnit);

        drawUnit = createMaterialTextLineInfo(67,"#E3FF43","双十二好礼送不停","优设标题黑",55,188,491,75,0f);
        addDrawUnit(drawUnit);
        drawUnit = createMaterialTextLineInfo(67,"#B20303","双十二好礼送不停","优设标题黑",55,188,491,75,0f);
        addDrawUnit(drawUnit);

        drawUnit = createMaterialTextLineInfo(67,"#FFFFFF","双十二好礼送不停","优设标题黑",55,183,491,75,0f);
        addDrawUnit(drawUnit);
    }
}
