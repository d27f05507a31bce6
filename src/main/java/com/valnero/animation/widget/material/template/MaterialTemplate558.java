/*
 * Builds a 600 by 1067 template with an orange background, one image unit and two white text
 * units. Only the first text unit is switched to vertical layout.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate558 extends MaterialTemplate {

    public MaterialTemplate558() {
        super();
        setWidth(600);
        setHeight(1067);
        setBgColor("#FFA42E");
        addDrawUnit(new ImgDrawUnit("1.png", 0, 561, 598, 436, 0));

        MaterialTextLineInfo info = createMaterialTextLineInfo(75, "#FFFFFF", "新年大吉", "江西拙楷", 263, 45, 75, 393, 0);
        info.setVertical(true);
        addDrawUnit(info);

        // This dashed English line is added exactly as created, with no extra setters.
        info = createMaterialTextLineInfo(25, "#FFFFFF", "—— HAPPY NEW YEAR ——", "思源黑体 细体", 163, 463, 292, 38, 0);
        addDrawUnit(info);
    }

}
