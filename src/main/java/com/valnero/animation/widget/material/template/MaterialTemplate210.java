/*
 * Lays out a 600 by 1067 poster from a full-size background image, one further image and two
 * vertical white text columns. It sets no background colour, unlike templates that call
 * setBgColor.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate210 extends MaterialTemplate {

    public MaterialTemplate210() {
        // bg.png below is 600 by 1067, matching this size exactly.
        setWidth(600);
        setHeight(1067);

        // 添加图片
        addDrawUnit(new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 18, 748, 483, 244, 0));

        // 添加文本控件
        if (true) {
            // 情满中秋美味月饼
            MaterialTextLineInfo textLineInfo = createMaterialTextLineInfo(50,
                    "#FFFFFF",
                    "情满中秋美味月饼",
                    "思源宋体 中等",
                    491, 68,
                    43, 573,
                    0);

            // The vertical flag is set on the unit before it is handed to addDrawUnit. The box
            // passed for this text is 43 wide and 573 tall.
            textLineInfo.setVertical(true);

            addDrawUnit(textLineInfo);
        }

        if (true) {
            // 感恩致谢中秋期间到访售楼处送精美月饼一份
            MaterialTextLineInfo textLineInfo = createMaterialTextLineInfo(20,
                    "#FFFFFF",
                    "感恩致谢中秋期间到访售楼处送精美月饼一份",
                    "思源宋体 中等",
                    445, 78,
                    23, 583,
                    0);

            textLineInfo.setVertical(true);

            addDrawUnit(textLineInfo);
        }
    }
}
