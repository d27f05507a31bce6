/*
 * Defines a white 600×1067 story layout: a full-canvas image flagged as background, a second
 * unflagged image, and three white text units in one typeface, each passed to addDrawUnit in
 * order; the video area covers the full width.
 */
package com.dalmeren.story.bgTemplate;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class StoryBgTemplate8 extends StoryBgTemplate{
    public StoryBgTemplate8() {

        {
            bgColor = "#FFFFFF";

            //视频宽，高
            setWidth(600);
            setHeight(1067);

            //设置视频区域
            setVideoArea(0, 364, 600, 338);
        }

        {
            DrawUnit drawUnit = new ImgDrawUnit("bg.png",0,0,600,1067,0);
            drawUnit.setBg(true);

            this.addDrawUnit(drawUnit);
        }

        {
            // This image spans y 258 to 863 (258+605), covering the video area's 364 to 702, and
            // the third text unit starts at the same y of 258.
            DrawUnit drawUnit = new ImgDrawUnit("1.png",0,258,600,605,0);
            this.addDrawUnit(drawUnit);
        }

        {
            MaterialTextLineInfo textLineInfo = createMaterialTextLineInfo(78,"#FFFFFF","《大嘴讲故事》","腾祥潮圆简",18,73,582,94,0.05f);
            this.addDrawUnit(textLineInfo);
        }

        {
            MaterialTextLineInfo textLineInfo = createMaterialTextLineInfo(38,"#FFFFFF","DA ZUI JIANG GU SHI","腾祥潮圆简",63,171,496,46,0.03f);
            this.addDrawUnit(textLineInfo);
        }

        {
            MaterialTextLineInfo textLineInfo = createMaterialTextLineInfo(62,"#FFFFFF","爱听段子就找我","腾祥潮圆简",80,258,462,74,0.04f);
            this.addDrawUnit(textLineInfo);
        }

    }
}
