/*
 * Builds a 600 by 1067 template that stacks two background images, a small top image, two headline
 * lines, an underline rule and a two-line caption placed below the video area.
 */
package com.dalmeren.story.bgTemplate;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.Line;

public class StoryBgTemplate44 extends StoryBgTemplate {
    public StoryBgTemplate44(){
        bgColor="#FFFFFF";
        setWidth(600);
        setHeight(1067);
        setVideoArea(18f,279f,563f,366f);

        DrawUnit drawUnit = new ImgDrawUnit("2.png", 0, 0,  600, 1067, 0);
        drawUnit.setBg(true);
        addDrawUnit(drawUnit);

        // This second background image starts 10 px left of and 12 px above the video area (8
        // against 18, 267 against 279), so it frames that area.
        drawUnit = new ImgDrawUnit("3.png", 8, 267,  586, 390, 0);
        drawUnit.setBg(true);
        addDrawUnit(drawUnit);

        drawUnit = new ImgDrawUnit("1.png", 20, 0,  158, 63, 0);
        addDrawUnit(drawUnit);

        drawUnit = createMaterialTextLineInfo(40,"#4886BB","小巧不占地","思源黑体 中等",57,87,200,59,0f);
        addDrawUnit(drawUnit);

        drawUnit = createMaterialTextLineInfo(60,"#4886BB","放在那里都可以","思源黑体 加粗",57,143,420,89,0f);
        addDrawUnit(drawUnit);

        // The rule starts at x 57, the headlines' left edge, just under the second headline, whose
        // box ends at 143 + 89 = 232.
        float [] ponit=calculateLine(57,235,120,0);
        drawUnit = new Line(ponit[0],ponit[1],ponit[2],ponit[3],
                "#4886BB",8,0);
        addDrawUnit(drawUnit);

        MaterialTextLineInfo textLineInfo = createMaterialTextLineInfo(27,"#415684","带到那里\n都爱不释手","思源黑体 中等",233,669,133,78,0f);
        textLineInfo.setLineMargin(0.1f);
        addDrawUnit(textLineInfo);
    }
}
