/*
 * Sets up a 600×1067 portrait layout in the constructor. It adds a white base, a full-canvas
 * background image, a video slot, a title image and three text lines, all registered through
 * addDrawUnit.
 */
package com.dalmeren.story.bgTemplate;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class StoryBgTemplate37 extends StoryBgTemplate{
    public StoryBgTemplate37() {
        super();
        bgColor = "#FFFFFF";//背景颜色
        setWidth(600);//直板尺寸
        setHeight(1067);
        // 1067 minus 308 minus 380 gives y 379, so the 308-tall slot ends at 687 and leaves 380
        // below it.
        setVideoArea(27,1067-308-380,548,308);//视频摆放区域

        ImgDrawUnit starsUnit = new ImgDrawUnit("1.png", 0, 0, 600, 1067, 0);
        starsUnit.setBg(true);
        addDrawUnit(starsUnit);
        //标题
        ImgDrawUnit imgDrawUnit = new ImgDrawUnit("3.png", 154.0f, 226.0f,293, 44, 0);
        addDrawUnit(imgDrawUnit);
        MaterialTextLineInfo textLineUnit = createMaterialTextLineInfo(17,"#FFDE90",
                "hai        xian        nian        huo        da       li      bao",
                "苹方 常规", 81.0f, 80.0f, 438, 23, 0f);
        addDrawUnit(textLineUnit);

        MaterialTextLineInfo textLineUnit2 = createMaterialTextLineInfo(58,"#FFDE90",
                "海鲜年货大礼包","思源黑体 加粗", 67f, 112f, 467, 75, 0.08f);
        addDrawUnit(textLineUnit2);

        // This line is centred on the same x as the 3.png image: 188 plus half of 225 and 154 plus
        // half of 293 both give 300.5.
        MaterialTextLineInfo textLineUnit3 = createMaterialTextLineInfo(25,"#FFDE90",
                "送礼佳品营养全家人","思源黑体 加粗", 188f, 235f, 225, 37, 0f);
        addDrawUnit(textLineUnit3);
    }
}
