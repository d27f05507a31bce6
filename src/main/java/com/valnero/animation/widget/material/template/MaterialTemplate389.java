/*
 * Builds a fixed 600 by 1067 poster layout: one background image flagged with setBg, three further
 * images, then two outlined text lines, each appended through addDrawUnit in the order shown.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate389 extends MaterialTemplate {

    public MaterialTemplate389() {
        super();

        this.setWidth(600f);
        this.setHeight(1067f);
        this.setBgColor("#FFFFFF");

        // The background image spans the full 600 by 1067 size set above; setBg(true) is applied
        // to this unit only.
        DrawUnit drawUnit = new ImgDrawUnit("4.png", 0f, 0f, 600, 1067, 0);
        drawUnit.setBg(true);
        addDrawUnit(drawUnit);

        drawUnit = new ImgDrawUnit("3.png", 0, 587, 600, 480, 0);
        addDrawUnit(drawUnit);

        drawUnit = new ImgDrawUnit("2.png", 173, 595, 327, 464, 0);
        addDrawUnit(drawUnit);

        drawUnit = new ImgDrawUnit("1.png", 0, 894, 600, 173, 0);
        addDrawUnit(drawUnit);

        MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(150, "#FFFFFF", "不给糖", "千图小兔体", 85, 158, 405, 180, -0.15f);
        // Both text lines get the same dark border of width 5, and the second differs from the
        // first only in its string and its two position numbers (110, 308 against 85, 158).
        materialTextLineInfo.setBorder("#03344D", 5);
        addDrawUnit(materialTextLineInfo);

        materialTextLineInfo = createMaterialTextLineInfo(150, "#FFFFFF", "就捣蛋", "千图小兔体", 110, 308, 405, 180, -0.15f);
        materialTextLineInfo.setBorder("#03344D", 5);
        addDrawUnit(materialTextLineInfo);
    }

}
