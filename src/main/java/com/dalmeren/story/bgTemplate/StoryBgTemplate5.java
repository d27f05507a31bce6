/*
 * Configures a 600 by 1067 template with a full-canvas background image, a yellow pill behind a
 * subtitle, a large title and a grey footer that repeats the subtitle.
 */
package com.dalmeren.story.bgTemplate;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class StoryBgTemplate5 extends StoryBgTemplate {
    public StoryBgTemplate5(){
        bgColor="#FFFFFF";
        setWidth(600);
        setHeight(1067);

        setVideoArea(0f,364f,600f,338f);

        DrawUnit drawUnit = new ImgDrawUnit("bg.png", 0, 0,  600, 1067, 0);
        drawUnit.setBg(true);
        addDrawUnit(drawUnit);
        // Corner values of 36.5 are half the 73 height; the subtitle at x 116 with width 368
        // leaves 40 px on both sides of the pill (116 − 76, 524 − 484).
        drawUnit = new RoundRectangle(76,226,448,73,36.5f,
                36.5f, "#FFB606","",0);
        addDrawUnit(drawUnit);

        drawUnit = createMaterialTextLineInfo(91,"#FFFFFF","《数学公式》","庞门正道标题黑",33,108,533,91,0.02f);
        addDrawUnit(drawUnit);

        drawUnit = createMaterialTextLineInfo(63,"#FFFFFF","高三年级讲义","庞门正道标题黑",116,231,368,63,0.01f);
        addDrawUnit(drawUnit);

        drawUnit = createMaterialTextLineInfo(48,"#CDCDCD","高三年级讲义","江城律动黑",116,974,345,58,0.01f);
        addDrawUnit(drawUnit);



    }
}
