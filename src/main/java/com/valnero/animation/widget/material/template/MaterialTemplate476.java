/*
 * Places one full-canvas image flagged with setBg(true) and two white text units, a vertical title
 * and a footer line, on a 600 by 1067 canvas.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate476 extends MaterialTemplate {
    public MaterialTemplate476() {
        setWidth(600);
        setHeight(1067);
        setBgColor("#FFFFFF");

        DrawUnit bg = new ImgDrawUnit("1.png", 0, 0, 600, 1067, 0);
        bg.setBg(true);
        addDrawUnit(bg);

        MaterialTextLineInfo textDrawUnit1 = createMaterialTextLineInfo(125, "#FFFFFF", "除夕", "今昔豪龙", 238, 81, 125, 283, 0);
        textDrawUnit1.setVertical(true);
        addDrawUnit(textDrawUnit1);
        // The footer box spans x 74 to 549, which is 475 wide for 14 characters at size 15.
        addDrawUnit(createMaterialTextLineInfo(15, "#FFFFFF", "HAPPY NEW YEAR", "思源黑体 中等", 74, 1018, 475, 23, 0.25f));
    }
}
