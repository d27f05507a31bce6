/*
 * Assembles a layout from two images and three text lines that share one color, adding them to the
 * inherited lists with sequence numbers 0 through 4. No background color is assigned, so bgColor
 * stays as MaterialTemplate leaves it. The first image is given the full 0, 0, 600, 600 area and
 * number 0. The rest of the elements follow it in the sequence.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate59 extends MaterialTemplate {
    public MaterialTemplate59() {
        super();

        ImgDrawUnit imgDrawUnit = new ImgDrawUnit("shape_1.png", 0, 0, 600, 600,
                0);
        imgDrawUnits.add(imgDrawUnit);

        // Taking the numbers as x, y, width and height, as the full-area image above does, this
        // 239-square image at x 181 is centred on 181 + 119.5 = 300.5. That is next to the 300
        // midpoint the text offsets are measured from.
        ImgDrawUnit imgDrawUnit2 = new ImgDrawUnit("shape_2.png", 181, 91, 239,239, 1);
        imgDrawUnits.add(imgDrawUnit2);

        {
            LineInfo lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(149);
            lineInfo.setTextColor("#FFECAE");
            lineInfo.setBold(false);
            lineInfo.setStr("囍");
            lineInfo.setFontName("华文楷体");
            lineInfo.setSubLineMaxWidth(600);
            RectF rectF = calculateArea(225,106.0f,150,195);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            // The box starts at 225 with a span of 150, so if these are left and width, its
            // centerX is 300 and offsetX is 0. That puts the single large glyph on the frame's
            // vertical axis.
            lineInfo.setOffsetX(rectF.centerX() - 300);
            lineInfo.setOffsetY(rectF.top);
            lineInfo.setAnimationType(0);
            MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 2);
            materialTextLineInfos.add(materialTextLineInfo);
        }

        {
            LineInfo lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(97);
            lineInfo.setTextColor("#FFECAE");
            lineInfo.setBold(false);
            lineInfo.setStr("欢喜婚庆");
            lineInfo.setFontName("站酷小微LOGO体");
            lineInfo.setSubLineMaxWidth(600);
            RectF rectF = calculateArea(105,369,391,104);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            lineInfo.setOffsetX(rectF.centerX() - 300);
            lineInfo.setOffsetY(rectF.top);
            lineInfo.setAnimationType(0);
            MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 3);
            materialTextLineInfos.add(materialTextLineInfo);
        }

        {
            LineInfo lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(47);
            lineInfo.setTextColor("#FFECAE");
            lineInfo.setBold(false);
            lineInfo.setStr("SWEET WEDDING");
            lineInfo.setFontName("Actor-Regular");
            lineInfo.setSubLineMaxWidth(600);
            // All three lines use color #FFECAE, so changing the palette means editing each block.
            RectF rectF = calculateArea(113,470,374,56);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            lineInfo.setOffsetX(rectF.centerX() - 300);
            lineInfo.setOffsetY(rectF.top);
            lineInfo.setAnimationType(0);
            MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 4);
            materialTextLineInfos.add(materialTextLineInfo);
        }
    }
}
