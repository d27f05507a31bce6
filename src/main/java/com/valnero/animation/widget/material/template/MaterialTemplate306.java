/*
 * Sets up a 600 by 281 template with a background color, twelve image units and two text lines.
 * All of them are registered through addDrawUnit in the order written: images first, then the two
 * lines of text.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate306 extends MaterialTemplate {
    public MaterialTemplate306() {
        super();
        setWidth(600);
        setHeight(281);
        setBgColor("#f4cb1e");
        ImgDrawUnit imgDrawUnit;
        MaterialTextLineInfo materialTextLineInfo;

        // Image files are not added in numeric order (10.png comes near the end), so the call
        // order, not the file name, fixes each unit's place in the list.
        imgDrawUnit = new ImgDrawUnit("13.png", 0, 0, 600, 281, 0);
        addDrawUnit(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("12.png", 67, 0, 522, 281, 0);
        addDrawUnit(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("11.png", 60, 116, 52, 31, 0);
        addDrawUnit(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("8.png", 367, 195, 89, 58, 0);
        addDrawUnit(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("7.png", 500, 30, 41, 32, 0);
        addDrawUnit(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("6.png", 0, 165, 600, 96, 0);
        addDrawUnit(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("5.png", 162, 230, 158, 33, 0);
        addDrawUnit(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("4.png", 0, 109, 599, 172, 0);
        addDrawUnit(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("3.png", 464, 187, 136, 95, 0);
        addDrawUnit(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("10.png", 0, 105, 59, 161, 0);
        addDrawUnit(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("2.png", 380, 180, 42, 11, 0);
        addDrawUnit(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("1.png", 52, 161, 105, 106, 0);
        addDrawUnit(imgDrawUnit);

        // The heading box starting at 104 and 414 wide has its midpoint at 311. The white border
        // of width 5 is set before the unit is registered.
        materialTextLineInfo = createMaterialTextLineInfo(75, "#ff7c02", "新学期新气象", "优设标题黑",
                104, 68, 414, 98, 0);
        materialTextLineInfo.setBorder("#ffffff", 5);
        addDrawUnit(materialTextLineInfo);
        // The subtitle shares the heading's color and font. Its box runs from 237 to 387, with
        // midpoint 312, which lines it up under the heading.
        materialTextLineInfo = createMaterialTextLineInfo(19, "#ff7c02", "好好学习 天天向上", "优设标题黑",
                237, 156, 150, 24, 0);
        addDrawUnit(materialTextLineInfo);
    }
}
