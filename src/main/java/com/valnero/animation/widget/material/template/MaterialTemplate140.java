/*
 * Builds a 600 by 1067 layout from stacked images and two rounded rectangles, then adds five text
 * lines. Each element is tagged with a trailing integer from 0 to 11 in creation order. The first
 * three text lines are centred with setAlignX(1) and rect.centerX() - 300. The last two use
 * setAlignX(0) and take rect.left directly, so each alignment value is paired with its own offset
 * formula.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate140 extends MaterialTemplate
{
    public MaterialTemplate140()
    {
        super();
        bgColor = "#FFFFFF";

        ImgDrawUnit img = null;
        setWidth(600);
        setHeight(1067);
        img = new ImgDrawUnit("矩形 119 拷贝.png", 0, 0,  600, 1047, 0);
        imgDrawUnits.add(img);
        // The bottom band starts at y 944 and is 123 tall, so it ends at 1067, the canvas height.
        // The image above reaches 1047, so the two overlap by 103.
        img = new ImgDrawUnit("矩形 151.png", 0, 944,  600, 123, 1);
        imgDrawUnits.add(img);
        img = new ImgDrawUnit("椭圆 12 拷贝.png", 0, 275,  41, 117, 2);
        imgDrawUnits.add(img);
        img = new ImgDrawUnit("椭圆 12 拷贝 2.png", 559, 0,  41, 118, 3);
        imgDrawUnits.add(img);
        // This rectangle ends at x 600 (53 + 547) and the image after it ends at 597 (90 + 507),
        // so both run to the right edge.
        RoundRectangle rectangle = new RoundRectangle(53, 358, 547, 668, 35, 35, "#EAC9A7", "", 4);
        shapes.add(rectangle);
        img = new ImgDrawUnit("图层 7.png", 90, 386,  507, 649, 5);
        imgDrawUnits.add(img);
        // The bordered bar spans x 180 to 483 and y 258 to 306. The text area added later, x 208
        // to 455 and y 270 to 294, fits inside it.
        rectangle = new RoundRectangle(180, 258, 303, 48, 7, 7, "#627DAC", "#EEEEEE", 6);
        rectangle.setStrokeWidth(2);
        shapes.add(rectangle);


        MaterialTextLineInfo materialTextLineInfo = null;
        LineInfo lineInfo = new LineInfo();
        RectF rect = null;
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(65);
        lineInfo.setTextColor("#FFFFFF");
        lineInfo.setStr("国产服饰");
        lineInfo.setFontName("思源黑体 极细");
        rect = calculateArea(195, 86, 268, 61);

        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(rect.centerX() - 300);
        lineInfo.setOffsetY(rect.top);
        lineInfo.setAnimationType(0);
        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 7);
        materialTextLineInfos.add(materialTextLineInfo);

        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(65);
        lineInfo.setTextColor("#FFFFFF");
        lineInfo.setStr("精致棉柔时尚T恤");
        lineInfo.setFontName("思源黑体 极细");
        rect = calculateArea(68, 173, 522, 61);

        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(rect.centerX() - 300);
        lineInfo.setOffsetY(rect.top);
        lineInfo.setAnimationType(0);
        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 8);
        materialTextLineInfos.add(materialTextLineInfo);

        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(26);
        lineInfo.setTextColor("#FFFFFF");
        lineInfo.setStr("纯棉质地  新疆长绒棉");
        lineInfo.setFontName("思源黑体 极细");
        rect = calculateArea(208, 270, 247, 24);

        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(rect.centerX() - 300);
        lineInfo.setOffsetY(rect.top);
        lineInfo.setAnimationType(0);
        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 9);
        materialTextLineInfos.add(materialTextLineInfo);

        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(20);
        lineInfo.setTextColor("#3A3939");
        lineInfo.setStr("LONG\n-STAPLE\nCOTTON ");
        lineInfo.setFontName("思源黑体 极细");
        rect = calculateArea(128, 392, 71, 64);

        // The string splits into three lines at its line breaks. It is aligned with setAlignX(0)
        // and offset by rect.left rather than by a centred offset.
        lineInfo.setAlignX(0);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(rect.left);
        lineInfo.setOffsetY(rect.top);
        lineInfo.setAnimationType(0);
        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 10);
        materialTextLineInfos.add(materialTextLineInfo);

        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(109);
        lineInfo.setTextColor("#FFFFFF");
        lineInfo.setBorderColor("#627DAC");
        lineInfo.setBorderWidth(16);
        // A 16-wide border in the bar's colour #627DAC outlines white text turned -10 degrees. Its
        // area runs down to y 1052 (916 + 136), over the bottom band.
        lineInfo.setRotateDegree(-10);
        lineInfo.setStr("COTTON");
        lineInfo.setFontName("思源黑体 极细");
        rect = calculateArea(135, 916, 423, 136);

        lineInfo.setAlignX(0);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(rect.left);
        lineInfo.setOffsetY(rect.top);
        lineInfo.setAnimationType(0);
        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 11);
        materialTextLineInfos.add(materialTextLineInfo);

    }


}
