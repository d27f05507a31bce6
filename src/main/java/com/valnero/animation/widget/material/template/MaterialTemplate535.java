/*
 * Lays out a 600 by 1067 poster on an amber base color, with one image in the lower half and a
 * two-line red heading above it, split by the "\n" in the text.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate535 extends MaterialTemplate{
    public MaterialTemplate535() {
        super();
        setWidth(600);
        setHeight(1067);
        setBgColor("#FFC461");
        addDrawUnit(new ImgDrawUnit("1.png", 23, 521, 551, 486, 0));
        //安全防疫 平安过年
        MaterialTextLineInfo textLineInfo = createMaterialTextLineInfo(
                100, "#A62211", "安全防疫\n平安过年", "优设标题黑", 130, 144, 368, 260, 0f);
        // The heading is held in a local so its line margin can be set before it is added.
        textLineInfo.setLineMargin(0.3f);
        addDrawUnit(textLineInfo);
    }
}
