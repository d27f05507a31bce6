/*
 * Lays out a 600 by 1067 amber poster with a lower image and a large vertical two-character title.
 * A small Latin-letter line sits over the title's middle, and two vertical four-character columns
 * run below it.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate541 extends MaterialTemplate {
    public MaterialTemplate541(){
        super();
        setWidth(600);
        setHeight(1067);
        setBgColor("#FFA43D");
        addDrawUnit(new ImgDrawUnit("1.png", 17, 652, 568, 379, 0));
        //回家
        MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(
                133, "#A80000", "回家", "鸿雷板书简体-正式版", 226, 28, 133, 347, 0f);
        // The title box is 133 wide, equal to its font size, and 347 tall for two characters, and
        // both vertical mode and the line margin are set before the unit is added.
        materialTextLineInfo.setVertical(true);
        materialTextLineInfo.setLineMargin(0.4f);
        addDrawUnit(materialTextLineInfo);
        //HUI JIA
        addDrawUnit(createMaterialTextLineInfo(30, "#A80000", "HUI JIA",
                "鸿雷板书简体-正式版", 238, 164, 103, 38, 0));
        //恭贺新禧
        MaterialTextLineInfo materialTextLineInfo1 = createMaterialTextLineInfo(
                30, "#A80000", "恭贺新禧", "鸿雷板书简体-正式版", 252, 390, 32, 153, 0.08f);
        // The two columns are staggered, one at 252, 390 and the other at 309, 423. Both are 153
        // tall and pass the same last argument, 0.08.
        materialTextLineInfo1.setVertical(true);
        addDrawUnit(materialTextLineInfo1);
        //财源广进
        MaterialTextLineInfo materialTextLineInfo2 = createMaterialTextLineInfo(
                30, "#A80000", "财源广进", "鸿雷板书简体-正式版", 309, 423, 28, 153, 0.08f);
        materialTextLineInfo2.setVertical(true);
        addDrawUnit(materialTextLineInfo2);
    }
}
