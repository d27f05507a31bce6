/*
 * Sets a white background and one image, then builds two centre-aligned text lines by hand. Each
 * line gets a fresh id, size, colour, font and string on a LineInfo. It derives the offsets from a
 * rectangle and wraps the LineInfo in a MaterialTextLineInfo. It writes straight into the
 * inherited bgColor, imgDrawUnits and materialTextLineInfos fields instead of using setters and
 * addDrawUnit, and it sets no canvas size.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.Paint;
import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate21 extends MaterialTemplate {

    public MaterialTemplate21() {
        // 设置背景色
        bgColor = "#FFFFFF";

        // 添加图片
        ImgDrawUnit drawUnit = new ImgDrawUnit("shape_1.png",
                156, 77,
                288, 288, 0);
        // The image goes directly into the inherited list, with no addDrawUnit call.
        imgDrawUnits.add(drawUnit);
        // 添加文本控件  一只蛋壳
        {
            LineInfo data = new LineInfo();
            // Each line takes its own UID.next() value, so the two units get different "sid_" ids.
            data.setId("sid_" + UID.next());
            data.setTextSize(80);
            data.setTextColor("#FFC650");
            data.setBold(false);
            data.setFontName("胡晓波骚包体");
            data.setStr("一只蛋壳");
            RectF initRect = calculateArea(140, 368, 320, 96);
            data.setAlignX(Paint.Align.CENTER.ordinal());
            data.setAlignY(0);
            // With CENTER alignment the X offset is the box centre minus 300. For the box
            // 140,368,320,96 read as left, top, width, height, the centre is 140 + 320/2 = 300, so
            // the offset is 0. The top edge goes straight into offsetY.
            data.setOffsetX(initRect.centerX() - 300);
            data.setOffsetY(initRect.top);
            data.setAnimationType(0);
            // The wrapper is added to materialTextLineInfos right after construction, so the same
            // block builds and registers each line.
            MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(data, null, 1);
            materialTextLineInfos.add(materialTextLineInfo);
        }

        {
            LineInfo data = new LineInfo();
            data.setId("sid_" + UID.next());
            data.setTextSize(94);
            data.setTextColor("#FFC650");
            data.setBold(false);
            data.setFontName("胡晓波骚包体");
            data.setStr("YIZHIDKE");
            RectF initRect = calculateArea(161, 453, 279, 113);
            data.setAlignX(Paint.Align.CENTER.ordinal());
            data.setAlignY(0);
            // Here the box 161,453,279,113 has centre 161 + 139.5 = 300.5, so offsetX is 0.5.
            data.setOffsetX(initRect.centerX() - 300);
            data.setOffsetY(initRect.top);
            data.setAnimationType(0);
            MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(data, null, 1);
            materialTextLineInfos.add(materialTextLineInfo);
        }
    }

}
