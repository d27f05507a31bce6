/*
 * Lays out a 600 by 1067 poster whose full-canvas image is flagged as background. A second image
 * fills the lower half, and a two-line dark red heading sits near the top.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate537 extends MaterialTemplate{
    public MaterialTemplate537() {
        super();
        setWidth(600);
        setHeight(1067);
        setBgColor("#FFA42E");
        //背景
        DrawUnit bg = new ImgDrawUnit("2.png", 0, 0, 600, 1067, 0);
        // Only this full-canvas unit is marked as background, though an amber base color is set as
        // well.
        bg.setBg(true);
        addDrawUnit(bg);
        addDrawUnit(new ImgDrawUnit("1.png", 53, 460, 519, 535, 0));
        //安全防疫 平安过年
        MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(
                83, "#7B2522", "安全防疫\n平安过年", "胡晓波男神体", 133, 119, 333, 250, 0f);
        // The two heading lines share a 250-high box with a line margin of 0.42.
        materialTextLineInfo.setLineMargin(0.42f);
        addDrawUnit(materialTextLineInfo);
    }
}
