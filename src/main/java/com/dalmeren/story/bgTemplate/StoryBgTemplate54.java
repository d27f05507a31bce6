/*
 * Composes a white 600×1067 story layout from three images and three single-line white text units,
 * passed to addDrawUnit in order. Only the first image, which spans the full canvas, is flagged as
 * background; the other two are plain draw units.
 */
package com.dalmeren.story.bgTemplate;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class StoryBgTemplate54 extends StoryBgTemplate{
    public StoryBgTemplate54() {

        {
            bgColor = "#FFFFFF";

            //视频宽，高
            setWidth(600);
            setHeight(1067);

            //设置视频区域
            setVideoArea(29, 289, 542, 342);
        }

        {
            DrawUnit drawUnit = new ImgDrawUnit("1.png",0,0,600,1067,0);
            drawUnit.setBg(true);

            this.addDrawUnit(drawUnit);
        }

        {
            // Its numbers exceed the video area's by 8 on each edge (21+8=29, 281+8=289,
            // 558−16=542, 358−16=342), so this image surrounds that area.
            DrawUnit drawUnit = new ImgDrawUnit("2.png",21,281,558,358,0);
            this.addDrawUnit(drawUnit);
        }

        {
            DrawUnit drawUnit = new ImgDrawUnit("3.png",72,663,434,89,0);
            this.addDrawUnit(drawUnit);
        }

        {
            MaterialTextLineInfo textLineInfo = createMaterialTextLineInfo(60,"#FFFFFF","时光中的旅人","思源黑体 粗体",120,109,360,89,0);
            this.addDrawUnit(textLineInfo);
        }

        {
            MaterialTextLineInfo textLineInfo = createMaterialTextLineInfo(30,"#FFFFFF","旅行日记篇","思源黑体 细体",214,208,150,45,0);
            this.addDrawUnit(textLineInfo);
        }

        {
            MaterialTextLineInfo textLineInfo = createMaterialTextLineInfo(20,"#FFFFFF","最爱","思源黑体 粗体",298,670,40,30,0);
            this.addDrawUnit(textLineInfo);
        }

    }
}
