/*
 * Builds one fixed 600 by 1067 template in the constructor by filling the inherited imgDrawUnits,
 * shapes and materialTextLineInfos lists with five images, two rounded rectangles and five text
 * lines. The last argument of every element forms one running sequence from 0 to 11 across the
 * three lists, following creation order. All five text lines use alignment 1, so each offset is
 * the calculateArea box centre minus 300, half the 600 width.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate146 extends MaterialTemplate {
    public MaterialTemplate146() {
        bgColor = "#FFFFFF";
        setWidth(600);
        setHeight(1067);

        // Takes 0 in the shared sequence; its 600 matches the template width set above.
        ImgDrawUnit imgDrawUnit = new ImgDrawUnit("图层 3.png", 0, 119, 600, 922,0);
        imgDrawUnits.add(imgDrawUnit);

        imgDrawUnit = new ImgDrawUnit("矩形 1 拷贝 3.png", 0, 392, 291, 674, 1);
        imgDrawUnits.add(imgDrawUnit);

        imgDrawUnit = new ImgDrawUnit("矩形 1.png", 0, 532, 166, 395, 2);
        imgDrawUnits.add(imgDrawUnit);

        // Both corner radii are 0, and 558 plus the 42 that follows is 600, the template width.
        RoundRectangle roundRectangle1 = new RoundRectangle(558, 0, 42, 170,  0,
                0, "#4BB7AE", "", 3);
        shapes.add(roundRectangle1);

        imgDrawUnit = new ImgDrawUnit("圆角矩形 1.png", 167, 167, 292, 285, 4);
        imgDrawUnits.add(imgDrawUnit);

        imgDrawUnit = new ImgDrawUnit("pic.png", 166, 433, 424,
                633,  5);
        imgDrawUnits.add(imgDrawUnit);

        LineInfo lineInfo1 = new LineInfo();
        lineInfo1.setId("sid_" + UID.next());
        lineInfo1.setTextSize(39);
        lineInfo1.setTextColor("#4BB7AE");
        lineInfo1.setStr("暑假街舞班");
        lineInfo1.setFontName("思源黑体 极细");
        // The box is 194 wide starting at 217, so if calculateArea keeps these values the centre
        // is 314 and the offset below is 14.
        RectF rectF1 = calculateArea(217, 193, 194, 37);
        lineInfo1.setAlignX(1);
        lineInfo1.setAlignY(0);
        lineInfo1.setOffsetX(rectF1.centerX() - 600 / 2f);
        lineInfo1.setOffsetY(rectF1.top);
        lineInfo1.setAnimationType(0);

        MaterialTextLineInfo materialTextLineInfo1 = new MaterialTextLineInfo(lineInfo1, null, 6);
        materialTextLineInfos.add(materialTextLineInfo1);


        LineInfo lineInfo2 = new LineInfo();
        lineInfo2.setId("sid_" + UID.next());
        lineInfo2.setTextSize(39);
        lineInfo2.setTextColor("#D3F1FF");
        lineInfo2.setStr("活动报名中");
        lineInfo2.setFontName("思源黑体 加粗");
        // Same size and alignment as the line above, but with another colour and font, and the box
        // starts 45 lower.
        RectF rectF2 = calculateArea(213, 238, 198, 38);
        lineInfo2.setAlignX(1);
        lineInfo2.setAlignY(0);
        lineInfo2.setOffsetX(rectF2.centerX() - 600 / 2f);
        lineInfo2.setOffsetY(rectF2.top);
        lineInfo2.setAnimationType(0);

        MaterialTextLineInfo materialTextLineInfo2 = new MaterialTextLineInfo(lineInfo2, null, 7);
        materialTextLineInfos.add(materialTextLineInfo2);

        LineInfo lineInfo3 = new LineInfo();
        lineInfo3.setId("sid_" + UID.next());
        lineInfo3.setTextSize(16);
        lineInfo3.setTextColor("#D3F1FF");
        lineInfo3.setStr("活动日期：6.1-7.1");
        lineInfo3.setFontName("思源黑体 细体");
        RectF rectF3 = calculateArea(250, 288, 126, 15);
        lineInfo3.setAlignX(1);
        lineInfo3.setAlignY(0);
        lineInfo3.setOffsetX(rectF3.centerX() - 600 / 2f);
        lineInfo3.setOffsetY(rectF3.top);
        lineInfo3.setAnimationType(0);

        MaterialTextLineInfo materialTextLineInfo3 = new MaterialTextLineInfo(lineInfo3, null, 8);
        materialTextLineInfos.add(materialTextLineInfo3);

        LineInfo lineInfo4 = new LineInfo();
        lineInfo4.setId("sid_" + UID.next());
        lineInfo4.setTextSize(29);
        lineInfo4.setTextColor("#D3F1FF");
        lineInfo4.setStr("[组团报名更优惠]");
        lineInfo4.setFontName("思源黑体 细体");
        RectF rectF4 = calculateArea(204, 333, 217, 30);
        lineInfo4.setAlignX(1);
        lineInfo4.setAlignY(0);
        lineInfo4.setOffsetX(rectF4.centerX() - 600 / 2f);
        lineInfo4.setOffsetY(rectF4.top);
        lineInfo4.setAnimationType(0);

        MaterialTextLineInfo materialTextLineInfo4 = new MaterialTextLineInfo(lineInfo4, null, 9);
        materialTextLineInfos.add(materialTextLineInfo4);

        // The corner radii of 21.5 are half of the 43 that precedes them.
        RoundRectangle roundRectangle2 = new RoundRectangle(206, 375, 214,
                43, 21.5f, 21.5f, "#4BB7AE", "", 10);
        shapes.add(roundRectangle2);

        // This line follows the rectangle just added, with 11 against the rectangle's 10, and its
        // box, 220 to 407 across, lies within the rectangle's span of 206 to 420.
        LineInfo lineInfo5 = new LineInfo();
        lineInfo5.setId("sid_" + UID.next());
        lineInfo5.setTextSize(24);
        lineInfo5.setTextColor("#FFFFFF");
        lineInfo5.setStr("大家快行动起来吧");
        lineInfo5.setFontName("思源黑体 加粗");
        RectF rectF5 = calculateArea(220, 385, 187, 23);
        lineInfo5.setAlignX(1);
        lineInfo5.setAlignY(0);
        // A box centre of 313.5 gives an offset of 13.5 from the middle.
        lineInfo5.setOffsetX(rectF5.centerX() - 600 / 2f);
        lineInfo5.setOffsetY(rectF5.top);
        lineInfo5.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo5 = new MaterialTextLineInfo(lineInfo5, null, 11);
        materialTextLineInfos.add(materialTextLineInfo5);
    }
}
