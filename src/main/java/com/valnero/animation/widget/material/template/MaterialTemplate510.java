/*
 * Builds a fixed 600 by 1067 layout: a full-canvas background image, a wide image band lower down,
 * a vertical title and a small caption placed over it.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate510 extends MaterialTemplate {

    public MaterialTemplate510() {

        this.setWidth(600f);
        this.setHeight(1067f);
        this.setBgColor("#FFFFFF");

        // Its 600 by 1067 size equals the canvas set above, so this is the unit marked as
        // background.
        DrawUnit drawUnit = new ImgDrawUnit("1.png", 0f, 0f, 600f, 1067f, 0);
        drawUnit.setBg(true);
        this.addDrawUnit(drawUnit);

        drawUnit = new ImgDrawUnit("2.png", 22f, 732f, 557f, 207f, 0);
        this.addDrawUnit(drawUnit);

        // Vertical layout is switched on, which is why the box is narrow and tall (75 by 583)
        // rather than wide.
        MaterialTextLineInfo materialTextLineInfo = this.createMaterialTextLineInfo(100, "#FFEDBF", "新年 快乐", "站酷庆科黄油体", 263f, 118f, 75f, 583f, 0f);
        materialTextLineInfo.setVertical(true);
        this.addDrawUnit(materialTextLineInfo);

        MaterialTextLineInfo s = this.createMaterialTextLineInfo(17, "#F2C999", "· HAPPY NEW YEAR ·", "思源黑体 中等", 216f, 385f, 169f, 24f, 0f);
        this.addDrawUnit(s);

    }

}
