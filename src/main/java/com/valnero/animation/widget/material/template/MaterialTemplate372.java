/*
 * Lays out a 600 by 1067 poster from eight images followed by four text units, all registered
 * through addDrawUnit in the order written. Two of the text units are multi-line with left
 * alignment, and the last of them also gets extra line spacing.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 图文字
 * */
public class MaterialTemplate372 extends MaterialTemplate {

    public MaterialTemplate372() {
        setWidth(600);
        setHeight(1067);
        setBgColor("#FFFFFF");

        addDrawUnit(new ImgDrawUnit("4.png",0,0,600,1067,0));
        addDrawUnit(new ImgDrawUnit("3.png",154,408,446,431,0));

        addDrawUnit(new ImgDrawUnit("2.png",194,653,102,116,0));
        // 1.png ends at y 1067 (484 plus 583), flush with the canvas bottom, while 3.png above
        // ends at x 600 (154 plus 446).
        addDrawUnit(new ImgDrawUnit("1.png",0,484,600,583,0));

        addDrawUnit(new ImgDrawUnit("5.png",343,897,95,111,0));

        addDrawUnit(new ImgDrawUnit("7.png",221,839,123,168,0));
        addDrawUnit(new ImgDrawUnit("8.png",423,833,148,174,0));
        addDrawUnit(new ImgDrawUnit("9.png",0,814,128,169,0));

        addDrawUnit(createMaterialTextLineInfo(100,"#FFFFFE","万圣节","庞门正道标题黑",34,92,322,100,0));
        addDrawUnit(createMaterialTextLineInfo(50,"#FFFFFE","HALLOWEEN","庞门正道标题黑",34,178,310,50,0));

        MaterialTextLineInfo info5 = createMaterialTextLineInfo(30,"#FFFFFE","疯狂万圣节  等你来“鬼混”\n等｜你｜来｜袭","杨任东竹石体",39,263,376,65,0);
        // Left alignment 39 repeats the unit's x, and the next unit uses the same pairing with 42.
        info5.setAlignLeft(39);
        addDrawUnit(info5);

        MaterialTextLineInfo info6 = createMaterialTextLineInfo(20,"#FFFFFE","一个纵情玩乐的时间\n一个充满神秘的色彩的节日","思源黑体 细体",42,365,240,60,0);
        info6.setAlignLeft(42);
        info6.setLineMargin(0.1f);
        addDrawUnit(info6);
    }
}
