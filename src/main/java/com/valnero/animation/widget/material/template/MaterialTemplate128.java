/*
 * Builds a 600 by 1067 layout with a full-canvas bg.png and a 128 by 128 image at index 1,
 * followed by six text lines indexed 2 to 7. The first four lines use alignX 1, and their
 * horizontal offset is the calculateArea center minus 300, half the canvas width. The last two use
 * alignX 0 and take the area's left edge as the offset instead, so in this code the alignment and
 * the offset formula change together.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate128 extends MaterialTemplate {
    public MaterialTemplate128() {
        bgColor = "#000000";
        float scale = 1f;
        setWidth(600 * scale);
        setHeight(1067 * scale);
        ImgDrawUnit unit = new ImgDrawUnit("bg.png",0 * scale,0 * scale,600 * scale,1067 * scale,0);
        imgDrawUnits.add(unit);

        // At x 47, this image lines up with the left edges of the text areas above it, which start
        // between 46 and 48.
        ImgDrawUnit unit2 = new ImgDrawUnit("erweima.png",47 * scale,478 * scale,128 * scale,128 * scale,1);
        imgDrawUnits.add(unit2);

        LineInfo i1 = new LineInfo();
        i1.setId("sid_" + UID.next());
        i1.setTextSize((int)( 48 * scale));            //字号
        i1.setTextColor("#FFEACA");     //字颜色
        i1.setStr("LOGO");
        i1.setFontName("站酷庆科黄油体");
        RectF rect = calculateArea(47 , 50,113,57);
        i1.setAlignX(1);
        i1.setAlignY(0);
        i1.setOffsetX(rect.centerX() - 300);
        i1.setOffsetY(rect.top);
        i1.setAnimationType(0);
        MaterialTextLineInfo mi1 = new MaterialTextLineInfo(i1,null,2);
        materialTextLineInfos.add(mi1);

        LineInfo i2 = new LineInfo();
        i2.setId("sid_" + UID.next());
        i2.setTextSize((int)(50 * scale));      //字号
        i2.setTextColor("#FFFFFF");     //字颜色
        i2.setStr("天然高尔夫 度假区");
        // Only lines in this layout set a word margin, with values ranging from 0.07 here down to
        // 0.01 on the hotline.
        i2.setWordMargin(0.07f);
        i2.setFontName("胡晓波男神体");
        RectF rect2 = calculateArea(46 , 201,492,53);
        i2.setAlignX(1);
        i2.setAlignY(0);
        i2.setOffsetX(rect2.centerX() - 300);
        i2.setOffsetY(rect2.top);
        i2.setAnimationType(0);
        MaterialTextLineInfo mi2 = new MaterialTextLineInfo(i2,null,3);
        materialTextLineInfos.add(mi2);

        LineInfo i4 = new LineInfo();
        i4.setId("sid_" + UID.next());
        i4.setTextSize((int)( 23 * scale));            //字号
        i4.setTextColor("#FFFFFF");     //字颜色
        i4.setStr("220—330m2独栋别墅");
        i4.setWordMargin(0.03f);
        i4.setFontName("胡晓波男神体");
        // The area is 24 tall for a text size of 23, which is one row. The next line's area starts
        // at y 360, 13 below this one's bottom at 347.
        RectF rect4 = calculateArea(47 , 323,288,24);
        i4.setAlignX(1);
        i4.setAlignY(0);
        i4.setOffsetX(rect4.centerX() - 300);
        i4.setOffsetY(rect4.top);
        i4.setAnimationType(0);
        MaterialTextLineInfo mi4 = new MaterialTextLineInfo(i4,null,4);
        materialTextLineInfos.add(mi4);


        LineInfo i6 = new LineInfo();
        i6.setId("sid_" + UID.next());
        i6.setTextSize((int)( 23 * scale));            //字号
        i6.setTextColor("#FFFFFF");     //字颜色
        i6.setStr("成功人士的礼遇");
        i6.setWordMargin(0.03f);
        i6.setFontName("胡晓波男神体");
        RectF rect6 = calculateArea(48 , 360,186,24);
        i6.setAlignX(1);
        i6.setAlignY(0);
        i6.setOffsetX(rect6.centerX() - 300);
        i6.setOffsetY(rect6.top);
        i6.setAnimationType(0);
        MaterialTextLineInfo mi6 = new MaterialTextLineInfo(i6,null,5);
        materialTextLineInfos.add(mi6);

        LineInfo i8 = new LineInfo();
        i8.setId("sid_" + UID.next());
        i8.setTextSize((int)( 16 * scale));            //字号
        i8.setTextColor("#FFFFFF");     //字颜色
        // Explicit newlines split the text into three rows at size 16, and the 53-tall area is a
        // little over three times 16.
        i8.setStr("WHEN THE BUSTLING AND QUIET CAUSE \nDISAGREEMENT, THE MOST BEAUTIFUL IS NOT \nHELPLESS TURNED, BUT ITS CAPABILITY. ");
        i8.setFontName("站酷小微LOGO体");
        RectF rect8 = calculateArea(47 , 397,424,53);
        // alignX 0 goes with rect.left below, so an area starting at x 47 gives an offset of 47
        // measured from the left edge rather than from the midline.
        i8.setAlignX(0);
        i8.setAlignY(0);
        i8.setOffsetX(rect8.left);
        i8.setOffsetY(rect8.top);
        i8.setAnimationType(0);
        MaterialTextLineInfo mi8 = new MaterialTextLineInfo(i8,null,6);
        materialTextLineInfos.add(mi8);

        LineInfo i10 = new LineInfo();
        i10.setId("sid_" + UID.next());
        i10.setTextSize((int)( 33 * scale));            //字号
        i10.setTextColor("#FFFFFF");     //字颜色
        i10.setStr("礼遇热线:888 888 000");
        i10.setWordMargin(0.01f);
        i10.setFontName("站酷小微LOGO体");
        // The area runs from 152 to 449, but since the line is left-aligned, only its left edge of
        // 152 is used as the offset.
        RectF rect10 = calculateArea(152 , 998,297,36);
        i10.setAlignX(0);
        i10.setAlignY(0);
        i10.setOffsetX(rect10.left);
        i10.setOffsetY(rect10.top);
        i10.setAnimationType(0);
        MaterialTextLineInfo mi10 = new MaterialTextLineInfo(i10,null,7);
        materialTextLineInfos.add(mi10);

    }
}
