package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate480 extends MaterialTemplate {

    public MaterialTemplate480() {

        // Sets up a 600 by 1067 layout with one full-canvas background image and three text lines
        // in the same colour, each added right after it is created.
        this.setWidth(600);
        this.setHeight(1067);
        this.setBgColor("#FFFFFF");

        //1 背景图
        DrawUnit bgImg = new ImgDrawUnit("1.png", 0, 0, 600f, 1067f, 0);
        bgImg.setBg(true);
        this.addDrawUnit(bgImg);

        MaterialTextLineInfo yearTitle = createMaterialTextLineInfo(133, "#FDD08F", "年味", "鸿雷板书简体-正式版", 240f, 489f, 133f, 347f, 0.4f);
        // The 133-wide, 347-tall box matches the font size of 133 across, giving a single column
        // for the vertically set title.
        yearTitle.setVertical(true);
        this.addDrawUnit(yearTitle);

        MaterialTextLineInfo yearTitleTime = createMaterialTextLineInfo(20, "#FDD08F", "2022/01/31", "苹方 中等", 253f, 839f , 109f, 28f, 0f);
        this.addDrawUnit(yearTitleTime);

        // The newline splits this text into two lines, which is why the box is 70 tall at size 25.
        MaterialTextLineInfo enInfo = createMaterialTextLineInfo(25, "#FDD08F", "炫丽多姿是烟火\n浓情绽放最中国", "苹方 细体", 217f, 917f , 183f, 70f, 0f);
        this.addDrawUnit(enInfo);
    }
}
