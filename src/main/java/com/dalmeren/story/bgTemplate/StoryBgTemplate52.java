/*
 * Builds a fixed story layout on a white 600×1067 canvas: a full-size image flagged as background,
 * then two white multi-line text units, each passed to addDrawUnit in that order, with a video
 * area spanning the full width.
 */
package com.dalmeren.story.bgTemplate;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class StoryBgTemplate52 extends StoryBgTemplate{
    public StoryBgTemplate52() {

        {
            bgColor = "#FFFFFF";

            //视频宽，高
            setWidth(600);
            setHeight(1067);

            //设置视频区域
            setVideoArea(0, 365, 600, 338);
        }

        {
            // The image's size matches the width and height set above; the bare braces scope
            // drawUnit so each later block can reuse the name.
            DrawUnit drawUnit = new ImgDrawUnit("1.png",0,0,600,1067,0);
            drawUnit.setBg(true);

            this.addDrawUnit(drawUnit);
        }

        {
            MaterialTextLineInfo textLineInfo = createMaterialTextLineInfo(33,"#FFFFFF","NATIONTAL\nDAY","思源黑体 粗体",136,28,328,95,0.13f);
            textLineInfo.setLineMargin(0.15f);
            this.addDrawUnit(textLineInfo);
        }

        {
            MaterialTextLineInfo textLineInfo = createMaterialTextLineInfo(83,"#FFFFFF","国\n庆","思源黑体 粗体",252,131,117,217,0.33f);
            textLineInfo.setLineMargin(0.25f);
            this.addDrawUnit(textLineInfo);
        }

    }
}
