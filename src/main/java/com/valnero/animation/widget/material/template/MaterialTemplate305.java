/*
 * Builds one fixed 600 by 281 template in its constructor. It sets the size and background color,
 * registers fourteen image units through addDrawUnit, then registers three text lines made by
 * createMaterialTextLineInfo. Beyond what the base class holds, the only thing the code fixes is
 * the order of the addDrawUnit calls: images first, text last.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate305 extends MaterialTemplate {
    public MaterialTemplate305() {
        super();
        setWidth(600);
        setHeight(281);
        setBgColor("#f4cb1e");
        ImgDrawUnit imgDrawUnit;
        MaterialTextLineInfo materialTextLineInfo;

        // The first image's box, 0, 0, 600, 281, matches the size set above. Images are registered
        // in this listed order, not by the numbers in their file names.
        imgDrawUnit = new ImgDrawUnit("14.png", 0, 0, 600, 281, 0);
        addDrawUnit(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("13.png", 38, 78, 563, 203, 0);
        addDrawUnit(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("12.png", 126, 100, 310, 145, 0);
        addDrawUnit(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("11.png", 0, 0, 600, 281, 0);
        addDrawUnit(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("10.png", 38, 118, 36, 23, 0);
        addDrawUnit(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("9.png", 0, 154, 53, 47, 0);
        addDrawUnit(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("8.png", 228, 168, 143, 98, 0);
        addDrawUnit(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("7.png", 0, 191, 600, 90, 0);
        addDrawUnit(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("6.png", 0, 195, 600, 76, 0);
        addDrawUnit(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("5.png", 0, 209, 600, 73, 0);
        addDrawUnit(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("4.png", 433, 150, 167, 131, 0);
        addDrawUnit(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("3.png", 53, 177, 146, 81, 0);
        addDrawUnit(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("2.png", 30, 19, 65, 59, 0);
        addDrawUnit(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("1.png", 451, 20, 121, 58, 0);
        addDrawUnit(imgDrawUnit);

        // The heading is split into two lines so each word gets its own color. The first box ends
        // at 158 + 113 = 271 and the second starts at 274; both are 59 high at y 60.
        materialTextLineInfo = createMaterialTextLineInfo(56, "#f35747", "我们", "胡晓波男神体",
                158, 60, 113, 59, 0);
        materialTextLineInfo.setBorder("#ffffff", 5);
        addDrawUnit(materialTextLineInfo);
        materialTextLineInfo = createMaterialTextLineInfo(56, "#1b98a6", "开学啦", "胡晓波男神体",
                274, 60, 169, 59, 0);
        materialTextLineInfo.setBorder("#ffffff", 5);
        addDrawUnit(materialTextLineInfo);
        // The subtitle box spans 201 to 401, so its midpoint of 301 sits near the middle of the
        // 600-wide canvas. Unlike the heading words, it gets no border.
        materialTextLineInfo = createMaterialTextLineInfo(14, "#ff8375", "新学期 新起点 我们开始新启程", "胡晓波男神体",
                201, 133, 200, 15, 0);
        addDrawUnit(materialTextLineInfo);
    }
}
