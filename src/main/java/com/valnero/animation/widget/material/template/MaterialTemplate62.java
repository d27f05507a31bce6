/*
 * Builds a tall poster whose frame size is set explicitly to 600 by 1067, so the 300 subtracted in
 * centred offsets is still half the width. The poster holds a full-size background image, one
 * corner image used twice, two further images around a white circle, four separately placed title
 * characters and two English lines. Each element carries one number, and the numbers form a
 * sequence from 0 to 11 that follows the order of the constructor calls.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.Circle;

public class MaterialTemplate62 extends MaterialTemplate{
    public MaterialTemplate62() {
        super();
        bgColor = "#FFFFFF";
        setWidth(600);
        setHeight(1067);
        // The background image is given the whole 0, 0, 600, 1067 area at number 0, while bgColor
        // white is still set above it.
        ImgDrawUnit bg = new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0);
        imgDrawUnits.add(bg);

        ImgDrawUnit imgDrawUnit1 = new ImgDrawUnit("img_3.png", 0, 856 , 218, 210, 1);
        imgDrawUnits.add(imgDrawUnit1);

        // The same img_3.png is reused at the opposite corner, where 382 + 218 = 600 puts its
        // right edge on the frame edge. Mirroring it on both X and Y gives a half-turned copy of
        // the bottom-left one at 0, 856, whose bottom edge is 856 + 210 = 1066.
        ImgDrawUnit imgDrawUnit2 = new ImgDrawUnit("img_3.png", 382, 0 , 218, 206, 2);
        imgDrawUnit2.setMirrorX(true);
        imgDrawUnit2.setMirrorY(true);
        imgDrawUnits.add(imgDrawUnit2);

        ImgDrawUnit imgDrawUnit3 = new ImgDrawUnit("img_1.png", 0, 217 , 600, 612, 3);
        imgDrawUnits.add(imgDrawUnit3);

        // The white circle is number 4, between img_1 (3) and img_2 (5). Its centre on x is 147 +
        // 153.5 = 300.5, near the frame's centre line.
        Circle circle = new Circle(147,302,307,307,"#FFFFFF",4);
        shapes.add(circle);

        ImgDrawUnit imgDrawUnit4 = new ImgDrawUnit("img_2.png", 93, 252 , 396, 406, 5);
        imgDrawUnits.add(imgDrawUnit4);

        {
            LineInfo lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            // The four title characters each get their own LineInfo and box, alternating sizes 115
            // and 88 with boxes of 115 by 126 and 88 by 97. Because they are separate, each
            // character can be moved or restyled without touching the others.
            lineInfo.setTextSize(115);
            lineInfo.setTextColor("#836C00");
            lineInfo.setBold(false);
            lineInfo.setStr("夏");
            lineInfo.setFontName("方正小标宋简体");
            RectF rectF = calculateArea(180, 320, 115, 126);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            // For this character the box starts at 180 and spans 115, so centerX is 237.5. The
            // offsetX is then -62.5, negative because the box lies left of 300.
            lineInfo.setOffsetX(rectF.centerX() - 300);
            lineInfo.setOffsetY(rectF.top);
            lineInfo.setAnimationType(0);
            MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 6);
            materialTextLineInfos.add(materialTextLineInfo);
        }

        {
            LineInfo lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(88);
            lineInfo.setTextColor("#836C00");
            lineInfo.setBold(false);
            lineInfo.setStr("日");
            lineInfo.setFontName("方正小标宋简体");
            RectF rectF = calculateArea(295, 343, 88, 97);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            lineInfo.setOffsetX(rectF.centerX() - 300);
            lineInfo.setOffsetY(rectF.top);
            lineInfo.setAnimationType(0);
            MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 7);
            materialTextLineInfos.add(materialTextLineInfo);
        }

        {
            LineInfo lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(88);
            lineInfo.setTextColor("#836C00");
            lineInfo.setBold(false);
            lineInfo.setStr("新");
            lineInfo.setFontName("方正小标宋简体");
            RectF rectF = calculateArea(194, 454, 88, 97);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            lineInfo.setOffsetX(rectF.centerX() - 300);
            lineInfo.setOffsetY(rectF.top);
            lineInfo.setAnimationType(0);
            MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 8);
            materialTextLineInfos.add(materialTextLineInfo);
        }

        {
            LineInfo lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(115);
            lineInfo.setTextColor("#836C00");
            lineInfo.setBold(false);
            lineInfo.setStr("装");
            lineInfo.setFontName( "方正小标宋简体");
            RectF rectF = calculateArea(290, 452, 115, 126);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            lineInfo.setOffsetX(rectF.centerX() - 300);
            lineInfo.setOffsetY(rectF.top);
            lineInfo.setAnimationType(0);
            MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 9);
            materialTextLineInfos.add(materialTextLineInfo);
        }

        {
            LineInfo lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(51);
            lineInfo.setTextColor("#B4AA7C");
            lineInfo.setBold(false);
            // Four lines are split by newline characters, and the second piece keeps a trailing
            // space after New.
            lineInfo.setStr("Summer\nNew \nClothing\nPresentation");
            lineInfo.setFontName("ABeeZee-Regular");
            RectF rectF = calculateArea(100, 581, 302, 240);
            // This block alone uses alignX 0 and offsets from rect.left instead of centerX - 300.
            // The offset is therefore the box's left value, 100, and not a value relative to 300.
            lineInfo.setAlignX(0);
            lineInfo.setAlignY(0);
            lineInfo.setOffsetX(rectF.left);
            lineInfo.setOffsetY(rectF.top);
            lineInfo.setAnimationType(0);
            MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 10);
            materialTextLineInfos.add(materialTextLineInfo);
        }

        {
            LineInfo lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(29);
            lineInfo.setTextColor("#B4AA7C");
            lineInfo.setBold(false);
            lineInfo.setStr("2021.6.18");
            lineInfo.setFontName("思源黑体 普通");
            // The date box at 453 with width 128 ends at 581, 19 short of the right edge. Its top
            // at 1007 lies inside the 1067 height set above.
            RectF rectF = calculateArea(453, 1007, 128, 29);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            lineInfo.setOffsetX(rectF.centerX() - 300);
            lineInfo.setOffsetY(rectF.top);
            lineInfo.setAnimationType(0);
            MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 11);
            materialTextLineInfos.add(materialTextLineInfo);
        }


    }
}
