/*
 * Builds a 600×1067 layout in the constructor. It stacks two background images, two short lines
 * flanking a small caption, a headline and a subtitle, and a white rounded badge carrying dark red
 * text. A closing line sits below the video slot, and every unit is added through addDrawUnit.
 */
package com.dalmeren.story.bgTemplate;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.Line;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class StoryBgTemplate42 extends StoryBgTemplate {
    public StoryBgTemplate42() {
        super();
        bgColor = "#FFFFFF";//背景颜色
        setWidth(600);//直板尺寸
        setHeight(1067);
        // 1067 minus 310 minus 379 gives y 378 for a 510×310 slot ending at 688. x 45 centres it,
        // since 45 plus 510 plus 45 is 600.
        setVideoArea(45, 1067 - 310 - 379, 510, 310);//视频摆放区域

        ImgDrawUnit friendUnit = new ImgDrawUnit("1.png", 0, 0, 600, 1067, 0);
        friendUnit.setBg(true);
        addDrawUnit(friendUnit);

        ImgDrawUnit treeUnit = new ImgDrawUnit("2.png", 28f, 359f, 543, 348, 0);
        treeUnit.setBg(true);
        addDrawUnit(treeUnit);

        // The two calculateLine calls differ only in the first argument, 103 and 382, which lie
        // left and right of the caption box at x 218–371.
        float[] coords = calculateLine(103f,78f,100f,1);
        Line materialLineInfoUnit = new Line(coords[0],coords[1],coords[2],coords[3], "#FFFFFF",1,0);
        addDrawUnit(materialLineInfoUnit);

        float[] coords2 = calculateLine(382f,78f,100f,1);
        Line materialLineInfoUnit2 = new Line(coords2[0],coords2[1],coords2[2],coords2[3], "#FFFFFF",1,0);
        addDrawUnit(materialLineInfoUnit2);

        MaterialTextLineInfo materialTextLineUnit = createMaterialTextLineInfo(25, "#FFFFFF", "双11预售开启",
                "思源黑体 细体", 218f, 69f, 153, 38, 0f);
        addDrawUnit(materialTextLineUnit);

        MaterialTextLineInfo materialTextLineUnit2 = createMaterialTextLineInfo(50, "#FFFFFF", "时尚迷人 色泽妆容",
                "思源黑体 加粗", 88f, 107f, 412, 74, 0f);
        addDrawUnit(materialTextLineUnit2);

        MaterialTextLineInfo materialTextLineUnit3 = createMaterialTextLineInfo(17, "#7FFFFFFF", "SMART FUSION LIPSTICK",
                "思源黑体 极细", 158f, 181f, 273, 24, 0.04f);
        addDrawUnit(materialTextLineUnit3);

        // 48 / 2 is exact integer division giving 24, half the 48 height, so the badge's ends are
        // fully round.
        RoundRectangle circleUnit = new RoundRectangle(153f,241f,276,48,48 / 2,48 / 2, "#FFFFFF",
                "",0);
        addDrawUnit(circleUnit);

        // The text is centred on the badge: 171 plus half of 240 and 153 plus half of 276 both
        // give 291.
        MaterialTextLineInfo materialTextLineUnit4 = createMaterialTextLineInfo(25, "#940002", "全场部分1折起购",
                "思源黑体 加粗", 171f, 253f, 240, 38, 0.06f);
        addDrawUnit(materialTextLineUnit4);

        // y 728 places this headline below the video slot, which ends at 688.
        MaterialTextLineInfo materialTextLineUnit5 = createMaterialTextLineInfo(40, "#FFFFFF", "决战双12 提前购",
                "思源黑体 加粗", 107f, 728f, 387, 59, 0.1f);
        addDrawUnit(materialTextLineUnit5);

    }
}
