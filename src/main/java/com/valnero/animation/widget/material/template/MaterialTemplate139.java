/*
 * Lays out a 600 by 1067 poster on a single full-size background image, then adds four centred
 * text lines and one translucent strip. Each element is tagged with a trailing integer from 0 to 5
 * in order of creation. Because shapes and text go into separate lists, only this numbering
 * records that the strip comes after the two headline lines and before the line placed on it.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate139 extends MaterialTemplate
{
    public MaterialTemplate139()
    {
        super();
        bgColor = "#FFFFFF";
        ImgDrawUnit img = null;
        setWidth(600);
        setHeight(1067);
        img = new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0);
        imgDrawUnits.add(img);

        MaterialTextLineInfo materialTextLineInfo = null;
        LineInfo lineInfo = new LineInfo();
        RectF rect = null;
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(38);
        lineInfo.setTextColor("#FEFBFE");
        lineInfo.setStr("夏季新品");
        lineInfo.setWordMargin(0.1f);
        lineInfo.setFontName("锐字真言体");
        rect = calculateArea(198, 532, 219, 38);

        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        // With the width at 600, subtracting 300 gives the offset from the canvas centre: 198 +
        // 219 / 2 = 307.5, so this line sits 7.5 right of the midline.
        lineInfo.setOffsetX(rect.centerX() - 300);
        lineInfo.setOffsetY(rect.top);
        lineInfo.setAnimationType(0);
        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 1);
        materialTextLineInfos.add(materialTextLineInfo);

        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(125);
        lineInfo.setTextColor("#FFFFFF");
        lineInfo.setStr("潮流时尚");
        lineInfo.setFontName("锐字真言体");
        rect = calculateArea(64, 608, 484, 121);

        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(rect.centerX() - 300);
        lineInfo.setOffsetY(rect.top);
        lineInfo.setAnimationType(0);
        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 2);
        materialTextLineInfos.add(materialTextLineInfo);

        // The strip spans the full width from y 754 to 816 and encloses the text area at y 763 to
        // 807 that is added after it. Its colour is written in Android's #AARRGGBB form, with AA
        // as the alpha pair.
        RoundRectangle rectangle = new RoundRectangle(0, 754, 600, 62, 0, 0, "#AAFDFAFA", "", 3);
        shapes.add(rectangle);

        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(45);
        lineInfo.setTextColor("#346385");
        lineInfo.setStr("更多优惠等你来拿");
        lineInfo.setFontName("锐字真言体");
        rect = calculateArea(103, 763, 423, 44);

        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(rect.centerX() - 300);
        lineInfo.setOffsetY(rect.top);
        lineInfo.setAnimationType(0);
        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 4);
        materialTextLineInfos.add(materialTextLineInfo);

        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(45);
        lineInfo.setTextColor("#FFFFFF");
        lineInfo.setStr("进店查看>");
        lineInfo.setFontName("锐字真言体");
        // This last area, x 193 to 434, centres at 313.5, an offset of 13.5 right of the midline.
        rect = calculateArea(193, 831, 241, 44);

        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(rect.centerX() - 300);
        lineInfo.setOffsetY(rect.top);
        lineInfo.setAnimationType(0);
        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 5);
        materialTextLineInfos.add(materialTextLineInfo);
    }
}
