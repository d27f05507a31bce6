/*
 * Builds a 600 by 281 template with a background color, twelve image units added in non-numeric
 * order, and three text lines, all registered through addDrawUnit in the order written. The
 * heading gets a white border, one short line is set vertical, and the last line sits below the
 * heading.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate311 extends MaterialTemplate {
    public MaterialTemplate311() {
        super();
        setWidth(600);
        setHeight(281);
        setBgColor("#5ea5ff");
        ImgDrawUnit imgDrawUnit;
        MaterialTextLineInfo materialTextLineInfo;

        imgDrawUnit = new ImgDrawUnit("10.png", 518, 85, 15, 22, 0);
        addDrawUnit(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("7.png", 0, 2, 540, 279, 0);
        addDrawUnit(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("6.png", 0, 117, 248, 154, 0);
        addDrawUnit(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("5.png", 187, 229, 365, 52, 0);
        addDrawUnit(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("2.png", 0, 177, 600, 104, 0);
        addDrawUnit(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("1.png", 477, 85, 14, 38, 0);
        addDrawUnit(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("0.png", 505, 0, 95, 75, 0);
        addDrawUnit(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("3.png", 553, 164, 47, 82, 0);
        addDrawUnit(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("8.png", 45, 130, 90, 14, 0);
        addDrawUnit(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("11.png", 188, 161, 62, 57, 0);
        addDrawUnit(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("12.png", 160, 224, 15, 22, 0);
        addDrawUnit(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("13.png", 38, 94, 42, 43, 0);
        addDrawUnit(imgDrawUnit);

        // The heading box is 338 by 111 at 160, 74. The border of width 5 is set before the unit
        // is added.
        materialTextLineInfo = createMaterialTextLineInfo(84, "#520db1", "开学典礼", "江西拙楷",
                160, 74, 338, 111, 0);
        materialTextLineInfo.setBorder("#ffffff", 5);
        addDrawUnit(materialTextLineInfo);
        // The 9 by 31 box fits three characters of size 9 stacked to 27 high once
        // setVertical(true) is applied. The box lies within 1.png's box, which spans 477 to 491
        // across and 85 to 123 down.
        materialTextLineInfo = createMaterialTextLineInfo(9, "#ffffff", "开学季", "江西拙楷",
                480, 88, 9, 31, 0);
        materialTextLineInfo.setVertical(true);
        addDrawUnit(materialTextLineInfo);
        materialTextLineInfo = createMaterialTextLineInfo(14, "#530db2", "新学期 / 新起点 / 新目标", "江西拙楷",
                250, 178, 157, 18, 0);
        addDrawUnit(materialTextLineInfo);
    }
}
