/*
 * Fills a 600 by 1067 canvas with nine images and seven text units; the last six are single large
 * characters in a shared font. Each of those six gets the same two-stop vertical gradient, whose
 * first stop repeats the colour passed at creation.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate375 extends MaterialTemplate {
    public MaterialTemplate375() {
        setWidth(600);
        setHeight(1067);
        setBgColor("#FFFFFF");

        addDrawUnit(new ImgDrawUnit("2.png",0,0,600,1067,0));
        addDrawUnit(new ImgDrawUnit("1.png",0,611,600,456,0));
        addDrawUnit(new ImgDrawUnit("9.png",0,894,600,83,0));
        // 8.png ends at x 600 (541 plus 59) and 1.png above ends at y 1067 (611 plus 456), so both
        // touch the canvas edges.
        addDrawUnit(new ImgDrawUnit("8.png",541,0,59,84,0));
        addDrawUnit(new ImgDrawUnit("7.png",0,0,168,423,0));
        addDrawUnit(new ImgDrawUnit("6.png",84,386,166,178,0));
        addDrawUnit(new ImgDrawUnit("5.png",217,563,167,345,0));
        addDrawUnit(new ImgDrawUnit("4.png",333,640,123,255,0));
        addDrawUnit(new ImgDrawUnit("3.png",102,653,163,243,0));

        // The title line is the only unit here created with a non-zero trailing value, 0.04.
        MaterialTextLineInfo info1 = createMaterialTextLineInfo(25,"#EB6D4F","万圣节化妆舞会","鸿雷板书简体-正式版",217,99,202,33,0.04f);
        addDrawUnit(info1);

        // Box size scales with text size by about 1.15 in width and 1.3 in height: size 208 gets
        // 240 by 270, 150 gets 173 by 194 and 100 gets 115 by 130.
        MaterialTextLineInfo info2 = createMaterialTextLineInfo(208,"#FFFDA8","不","鸿雷板书简体-正式版",83,116,240,270,0);
        info2.setVerticalLineGradient(new String[]{"#FFFDA8","#FF9F64"});
        addDrawUnit(info2);

        MaterialTextLineInfo info3 = createMaterialTextLineInfo(100,"#FFFDA8","给","鸿雷板书简体-正式版",245,153,115,130,0);
        info3.setVerticalLineGradient(new String[]{"#FFFDA8","#FF9F64"});
        addDrawUnit(info3);

        MaterialTextLineInfo info4 = createMaterialTextLineInfo(208,"#FFFDA8","糖","鸿雷板书简体-正式版",323,116,240,270,0);
        info4.setVerticalLineGradient(new String[]{"#FFFDA8","#FF9F64"});
        addDrawUnit(info4);

        MaterialTextLineInfo info5 = createMaterialTextLineInfo(100,"#FFFDA8","就","鸿雷板书简体-正式版",126,293,115,130,0);
        info5.setVerticalLineGradient(new String[]{"#FFFDA8","#FF9F64"});
        addDrawUnit(info5);

        MaterialTextLineInfo info6 = createMaterialTextLineInfo(208,"#FFFDA8","捣","鸿雷板书简体-正式版",187,251,240,270,0);
        info6.setVerticalLineGradient(new String[]{"#FFFDA8","#FF9F64"});
        addDrawUnit(info6);

        MaterialTextLineInfo info7 = createMaterialTextLineInfo(150,"#FFFDA8","蛋","鸿雷板书简体-正式版",360,283,173,194,0);
        info7.setVerticalLineGradient(new String[]{"#FFFDA8","#FF9F64"});
        addDrawUnit(info7);
    }
}
