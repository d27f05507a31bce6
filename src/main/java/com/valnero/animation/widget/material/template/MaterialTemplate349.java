/*
 * Builds a 600 by 1067 teacher's-day card: a full-canvas background, a small 34 by 32 image, then
 * two white text blocks made by createMaterialTextLineInfo and added in that order.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 教师节
 */
public class MaterialTemplate349 extends MaterialTemplate {
    public MaterialTemplate349() {
        setWidth(600);
        setHeight(1067);

        //背景
        addDrawUnit(new ImgDrawUnit("1.png", 0, 0, 600, 1067, 0));

        ImgDrawUnit img = new ImgDrawUnit("2.png", 273, 363, 34, 32, 0);
        addDrawUnit(img);

        {//教师节居中显示在画面上半部分位置
            String str = "教师节";
            String fontName = "思源宋体 中等";
            // Both text boxes centre on x 301.5: 219 + 165/2 here and 196 + 211/2 below.
            float x = 219;
            float y = 170;
            float w = 165;
            float h = 72;
            int fontSize = 50;
            MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(fontSize, "#FFFFFF", str, fontName, x, y, w, h, 0);
            addDrawUnit(materialTextLineInfo);
        }
        {//HAPPY TEACHER'S DAY居中显示
            // The newline splits this into two lines, HAPPY over TEACHER'S DAY, inside one 55 px
            // tall box with wordSpace 0.04.
            String str = "HAPPY\nTEACHER'S DAY";
            String fontName = "苹方 常规";
            float x = 196;
            float y = 269;
            float w = 211;
            float h = 55;
            int fontSize = 20;
            MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(fontSize, "#FFFFFF", str, fontName, x, y, w, h, 0.04f);
            addDrawUnit(materialTextLineInfo);
        }
    }
}
