/*
 * Defines a white 600×1067 story layout with a full-canvas background image, a video area spanning
 * the full width, and three white text units added with addDrawUnit after it.
 */
package com.dalmeren.story.bgTemplate;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class StoryBgTemplate7 extends StoryBgTemplate{
    public StoryBgTemplate7() {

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
            // The title box runs the whole width, x 0 to 600, while the two lines below sit toward
            // the right edge, the last ending at 592 (314+278).
            MaterialTextLineInfo textLineInfo = createMaterialTextLineInfo(96,"#FFFFFF","《新片速递》","龚帆免费体",0,103,600,134,0.04f);
            this.addDrawUnit(textLineInfo);
        }

        {
            MaterialTextLineInfo textLineInfo = createMaterialTextLineInfo(53,"#FFFFFF","关注我","锐字真言体",370,830,168,54,0.02f);
            this.addDrawUnit(textLineInfo);
        }

        {
            MaterialTextLineInfo textLineInfo = createMaterialTextLineInfo(53,"#FFFFFF","看片不无聊","锐字真言体",314,920,278,54,0.02f);
            this.addDrawUnit(textLineInfo);
        }

    }
}
