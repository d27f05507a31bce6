/*
 * Builds a fixed 600×1067 portrait layout in the constructor. It sets a white base colour, a
 * full-canvas background image and a video slot, then adds a ring, an outline and three text
 * lines, each passed to addDrawUnit in turn.
 */
package com.dalmeren.story.bgTemplate;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.Ring;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class StoryBgTemplate36 extends StoryBgTemplate{
    public StoryBgTemplate36() {
        super();
        bgColor = "#FFFFFF";//背景颜色
        setWidth(600);//直板尺寸
        setHeight(1067);
        // The y argument is 1067 minus 338 minus 354, which is 375, so a 338-tall slot spans y
        // 375–713 and leaves 354 below it.
        setVideoArea(0,1067-338-354,600,338);//视频摆放区域

        ImgDrawUnit starsUnit = new ImgDrawUnit("1.png", 0, 0, 600, 1067, 0);
        starsUnit.setBg(true);
        addDrawUnit(starsUnit);
        //标题
        MaterialTextLineInfo textLineUnit = createMaterialTextLineInfo(125,"#FFDE90",
                "12.12","优设标题黑", 153.0f, 60.0f, 311, 75, 0.0f);
        addDrawUnit(textLineUnit);

        Ring ring = new Ring(95,206,429,94,0);
        ring.setSolidColor("#004789");
        ring.setBorderColor("#FDE5AD");
        ring.setStrokeWidth(10f);
        ring.setRadius(47,47,42,42);
        addDrawUnit(ring);

        // It has the ring's bounds, 95,206 at 429×94, and its two 47 radii are half of 94, so the
        // outline follows the ring's rounded ends.
        RoundRectangle roundRectangle = new RoundRectangle(95,206,429,94,47,47,"","#BC4564",0);
        roundRectangle.setStrokeWidth(3);
        addDrawUnit(roundRectangle);

        // The box, x 143–476 and y 230–292, lies inside the ring's 95–524 by 206–300.
        MaterialTextLineInfo textLineUnit2 = createMaterialTextLineInfo(42,"#FDE5AD",
                "网购狂欢节开始啦","思源黑体 加粗", 143.0f, 230.0f, 333, 62, 0.0f);
        addDrawUnit(textLineUnit2);

        // y 753 puts this line below the video slot, which ends at 713.
        MaterialTextLineInfo textLineUnit3 = createMaterialTextLineInfo(42,"#FFFFFF",
                "多重优惠 惊喜不断","思源黑体 加粗", 128.0f, 753.0f, 343, 62, 0.0f);
        addDrawUnit(textLineUnit3);
    }
}
