/*
 * Builds a 600 by 1067 teacher's-day card on a white background colour: a 600 by 789 image across
 * the top, two smaller images, then a two-line Chinese heading and an English line in dark
 * #2E3344.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 教师节
 */
public class MaterialTemplate350 extends MaterialTemplate {
    public MaterialTemplate350() {
        setWidth(600);
        setHeight(1067);
        super.setBgColor("#FFFFFF");

        //背景
        addDrawUnit(new ImgDrawUnit("2.png", 0, 0, 600, 789, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 43, 836, 153, 203, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 532, 76, 23, 61, 0));

        {
            String str = "致谢恩师\n桃李芬芳";
            String fontName = "苹方 常规";
            // Right edges line up within a pixel: 355 + 200 = 555 here and 248 + 308 = 556 for the
            // English line. The English line starts 8 px below this box's bottom at 853 + 117 =
            // 970.
            float x = 355;
            float y = 853;
            float w = 200;
            float h = 117;
            int fontSize = 42;
            MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(fontSize, "#2E3344", str, fontName, x, y, w, h, 0.08f);
            addDrawUnit(materialTextLineInfo);
        }
        {//HAPPY TEACHER'S DAY显示在画面下半部分位置
            String str = "HAPPY TEACHER'S DAY";
            String fontName = "苹方 常规";
            float x = 248;
            float y = 978;
            float w = 308;
            float h = 28;
            int fontSize = 20;
            MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(fontSize, "#2E3344", str, fontName, x, y, w, h, 0.04f);
            addDrawUnit(materialTextLineInfo);
        }
    }
}
