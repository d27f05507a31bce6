/*
 * Creates a 600 by 1067 template with a background image, a two-line heading, a pill-shaped label
 * with white text and a caption below the video area.
 */
package com.dalmeren.story.bgTemplate;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class StoryBgTemplate45 extends StoryBgTemplate {
    public StoryBgTemplate45(){
        bgColor="#FFFFFF";
        setWidth(600);
        setHeight(1067);
        setVideoArea(18f,326f,563f,366f);

        DrawUnit drawUnit = new ImgDrawUnit("1.png", 0, 0,  600, 1067, 0);
        drawUnit.setBg(true);
        addDrawUnit(drawUnit);

        MaterialTextLineInfo textLineInfo = createMaterialTextLineInfo(60,"#415684","源自源泉滋养灵感\n美好融入家","思源黑体 中等",53,52,494,178,0f);
        textLineInfo.setLineMargin(0.29f);
        addDrawUnit(textLineInfo);

        // Both corner values are 26.5, half the 53 height; the label text inside starts 27 px from
        // the left edge (181 − 154) and ends 26 px before the right edge (447 − 421).
        drawUnit = new RoundRectangle(154,243,293,53,26.5f,
                26.5f,"#415684","",0);
        addDrawUnit(drawUnit);

        drawUnit = createMaterialTextLineInfo(27,"#FFFFFF","给你以舒心视觉观感","思源黑体 极细",181,257,240,39,0f);
        addDrawUnit(drawUnit);

        drawUnit = createMaterialTextLineInfo(45,"#415684","只需轻轻一扭 即可调节","思源黑体 中等",68,711,461,67,0f);
        addDrawUnit(drawUnit);

    }
}
