/*
 * Builds a 600 by 1067 teacher's-day layout from draw units registered in sequence through
 * addDrawUnit. The units are a full-canvas background image, three vertical text columns, five
 * outlined circles stacked down the right side, and then one single character inside each circle.
 * The locals fontSize, fontColor, w and h are shared across blocks and reassigned between
 * sections, so each block takes whatever values were last set above it.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.Circle;

/**
 * 教师节
 */
public class MaterialTemplate348 extends MaterialTemplate {
    /**
     * Size is set before anything is added, and the background is registered first, ahead of every
     * text and circle unit.
     */
    public MaterialTemplate348() {
        setWidth(600);
        setHeight(1067);

        //背景
        addDrawUnit(new ImgDrawUnit("1.png", 0, 0, 600, 1067, 0));
        // This size is shared by all three columns; the five circled characters use their own
        // fontSize2 of 42 instead.
        int fontSize = 20;
        String fontColor = "#FFFFFF";
        {//第一列
            String str = "皆以传承之匠心";
            String fontName = "苹方 常规";
            // Columns step right by 36 px (335, 371, 407). This first one holds seven characters
            // and starts 27 px higher, so 313 + 193 = 506 ends within a pixel of the other
            // columns' 340 + 165 = 505.
            float x = 335;
            float y = 313;
            float w = 23;
            float h = 193;
            float wordSpace = 0;

            MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(fontSize, fontColor, str, fontName, x, y, w, h, wordSpace);
            // Marked vertical, matching the narrow 23 by 193 box.
            materialTextLineInfo.setVertical(true);
            addDrawUnit(materialTextLineInfo);
        }
        {//第二列
            String str = "建者，筑品质";
            String fontName = "苹方 常规";
            float x = 371;
            float y = 340;
            float w = 23;
            float h = 165;
            float wordSpace = 0;

            MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(fontSize, fontColor, str, fontName, x, y, w, h, wordSpace);
            materialTextLineInfo.setVertical(true);
            addDrawUnit(materialTextLineInfo);
        }
        {//第三列
            String str = "师者，筑灵魂";
            String fontName = "苹方 常规";
            float x = 407;
            float y = 340;
            // The third column's box is 36 wide rather than 23; its top and height match the
            // second column.
            float w = 36;
            float h = 165;
            float wordSpace = 0;

            MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(fontSize, fontColor, str, fontName, x, y, w, h, wordSpace);
            materialTextLineInfo.setVertical(true);
            addDrawUnit(materialTextLineInfo);
        }

        String fontColor2 = "#FFFFFF";
        // The 71 by 71 size is shared by all five circles. w and h are overwritten to 60 below,
        // before the character blocks, so moving that reassignment would change the character box
        // sizes.
        float w = 71;
        float h = 71;
        {//老
            float x = 469;
            float y = 84;
            // The circles share x 469 and step down about 87 to 88 px each (84, 172, 259, 347,
            // 434). Each gets a 1 px border in fontColor2.
            Circle c = new Circle(x, y, w, h, "", 0);
            c.setBorderColor(fontColor2);
            c.setStrokeWidth(1);
            addDrawUnit(c);
        }
        {//师
            float x = 469;
            float y = 172;
            Circle c = new Circle(x, y, w, h, "", 0);
            c.setBorderColor(fontColor2);
            c.setStrokeWidth(1);
            addDrawUnit(c);
        }
        {//辛
            float x = 469;
            float y = 259;
            Circle c = new Circle(x, y, w, h, "", 0);
            c.setBorderColor(fontColor2);
            c.setStrokeWidth(1);
            addDrawUnit(c);
        }
        {//苦
            float x = 469;
            float y = 347;
            Circle c = new Circle(x, y, w, h, "", 0);
            c.setBorderColor(fontColor2);
            c.setStrokeWidth(1);
            addDrawUnit(c);
        }
        {//了
            float x = 469;
            float y = 434;
            Circle c = new Circle(x, y, w, h, "", 0);
            c.setBorderColor(fontColor2);
            c.setStrokeWidth(1);
            addDrawUnit(c);
        }

        // fontColor is reassigned to the same white. w and h become 60, so each character box is
        // smaller than its 71 px circle.
        fontColor = "#FFFFFF";
        w = 60;
        h = 60;
        {//老
            String str = "老";
            String fontName = "思源宋体 中等";
            // Each character box sits 14 px right of and 8 px below its circle's corner (469 to
            // 483, 84 to 92), and the same 8 px drop repeats on every row down to 434 to 442.
            // setVertical is not called for these single characters.
            float x = 483;
            float y = 92;
            int fontSize2 = 42;
            MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(fontSize2, fontColor, str, fontName, x, y, w, h, 0);
            addDrawUnit(materialTextLineInfo);
        }
        {//师
            String str = "师";
            String fontName = "思源宋体 中等";
            float x = 483;
            float y = 180;
            int fontSize2 = 42;
            MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(fontSize2, fontColor, str, fontName, x, y, w, h, 0);
            addDrawUnit(materialTextLineInfo);
        }
        {//辛
            String str = "辛";
            String fontName = "思源宋体 中等";
            float x = 483;
            float y = 267;
            int fontSize2 = 42;
            MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(fontSize2, fontColor, str, fontName, x, y, w, h, 0);
            addDrawUnit(materialTextLineInfo);
        }
        {//苦
            String str = "苦";
            String fontName = "思源宋体 中等";
            float x = 483;
            float y = 355;
            int fontSize2 = 42;
            MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(fontSize2, fontColor, str, fontName, x, y, w, h, 0);
            addDrawUnit(materialTextLineInfo);
        }
        {//了
            String str = "了";
            String fontName = "思源宋体 中等";
            float x = 483;
            float y = 442;
            int fontSize2 = 42;
            MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(fontSize2, fontColor, str, fontName, x, y, w, h, 0);
            addDrawUnit(materialTextLineInfo);
        }
    }
}
