/*
 * Builds a 600 by 1067 poster with no background colour call; instead, the first image, bg.png, is
 * given 0, 0, 600 and 1067, the same numbers passed to setWidth and setHeight. Six images, two
 * rectangles and four text lines follow. Images and text go through addDrawUnit, while the
 * rectangles are appended to the inherited shapes list. The last text line is held in a local so
 * setAlignLeft can be applied before it is added.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

/**
 * 素材模板171
 */

public class MaterialTemplate171 extends MaterialTemplate {

    public MaterialTemplate171() {

        // 宽度设置
        setWidth(600);
        // 高度设置
        setHeight(1067);

        // 添加素材示例
        addDrawUnit(new ImgDrawUnit(
                "bg.png",
                0.00f, 0.00f, 600.00f, 1067.00f,0));
        addDrawUnit(new ImgDrawUnit(
                "1.png",
                0.00f, 6.00f, 600.00f, 1061.00f,0));
        addDrawUnit(new ImgDrawUnit(
                "4.png",
                42.00f, 449.00f, 517.00f, 138.00f,3));
        addDrawUnit(new ImgDrawUnit(
                "5.png",
                78.00f, 567.00f, 443.00f, 375.00f,0));
        addDrawUnit(new ImgDrawUnit(
                "6.png",
                65.00f, 460.00f, 490.00f, 100.00f,4));
        addDrawUnit(new ImgDrawUnit(
                "矩形.png",
                193.00f, 912.00f, 226.00f, 62.00f,0));
        addDrawUnit(createMaterialTextLineInfo(26, "#7A19FF",
                "时尚美包新选择",
                "江城律动黑",27.00f, 16.00f, 547.00f, 31.00f,0.54f));

        RoundRectangle roundRectangle;
        // Both rectangles pass 0.00 for their fifth and sixth floats, give a colour only in the
        // first string and leave the second empty, and end with 1 and then 2; neither sets a
        // stroke width.
        roundRectangle =
                new RoundRectangle(89.00f, 72.00f, 422.00f, 478.00f,0.00f, 0.00f,
                        "#FFFFFF", "",1);
        shapes.add(roundRectangle);
        roundRectangle =
                new RoundRectangle(118.00f, 104.00f, 365.00f, 413.00f,0.00f, 0.00f,
                        "#A197F1", "",2);
        shapes.add(roundRectangle);

        // The newline breaks this text into two lines within one unit.
        addDrawUnit(createMaterialTextLineInfo(146, "#FFFFFF",
                "女包\n" +
                        "专场",
                "锐字真言体",126.00f, 132.00f, 348.00f, 365.00f,0.11f));
        addDrawUnit(createMaterialTextLineInfo(42, "#FFFFFF",
                "点击抢购",
                "优设标题黑",230.00f, 917.00f, 153.00f, 54.00f,0.00f));
        MaterialTextLineInfo lineInfo = createMaterialTextLineInfo(13, "#5B3421",
                " Whole network starting brand children's casual shoes  Whole\n" +
                        "network starting brand children's casual shoes Whole network starting brand\n" +
                        "children's casual shoes Whole network starting brand children's casual",
                "思源黑体 中等",42.00f, 1003.00f, 532.00f, 40.00f,0.00f);
        // The same long English copy appears in template 172, where both the first float and
        // setAlignLeft are 43; here the first float is 42 and setAlignLeft is 55.
        lineInfo.setAlignLeft(55.00f);
        addDrawUnit(lineInfo);
    }
}
