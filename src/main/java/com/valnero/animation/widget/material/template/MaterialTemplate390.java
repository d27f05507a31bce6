/*
 * Builds a 600 by 1067 poster from a full-size background image, four further images and two text
 * lines, appending each through addDrawUnit in the order shown.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate390 extends MaterialTemplate {

    public MaterialTemplate390() {
        super();

        this.setWidth(600f);
        this.setHeight(1067f);
        this.setBgColor("#FFFFFF");

        // Only this first image is flagged with setBg(true); the other four are added as ordinary
        // units.
        DrawUnit drawUnit = new ImgDrawUnit("1.png", 0f, 0f, 600, 1067, 0);
        drawUnit.setBg(true);
        addDrawUnit(drawUnit);

        drawUnit = new ImgDrawUnit("2.png", 440, 97, 64, 62, 0);
        addDrawUnit(drawUnit);

        drawUnit = new ImgDrawUnit("3.png", 0, 639, 600, 428, 0);
        addDrawUnit(drawUnit);

        drawUnit = new ImgDrawUnit("4.png", 182, 97, 205, 208, 0);
        addDrawUnit(drawUnit);

        drawUnit = new ImgDrawUnit("5.png", 65, 201, 470, 280, 0);
        addDrawUnit(drawUnit);

        MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(50, "#FED603", "万圣节惊魂狂欢夜", "千图小兔体", 122, 507, 360, 60, -0.15f);
        addDrawUnit(materialTextLineInfo);

        // The body text carries its own line breaks as newline characters, giving three lines; it
        // is the only unit here given a line margin, and it passes 0 as the final float where the
        // title passes -0.15.
        materialTextLineInfo = createMaterialTextLineInfo(20, "#FFFFFF", "活动现场设置讨糖果、“时尚魔童”T台秀、拯\n救大作战等各种惊险环节,好刺激哇!宝爸宝妈\n们也闲不着哦,公益家庭教育课堂免费", "苹方 常规", 99, 578, 405, 95, 0f);
        materialTextLineInfo.setLineMargin(0.12f);
        addDrawUnit(materialTextLineInfo);
    }

}
