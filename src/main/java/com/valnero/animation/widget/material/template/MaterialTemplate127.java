/*
 * Builds a 600 by 1067 layout with three image units and four text lines drawn in one light color.
 * The images are a full-canvas bg.png, a 600 by 447 band at the top, and a 212 by 368 image. The
 * images take indices 0 to 2 and the text continues with 3 to 6. Among the text lines, the second
 * is vertical and the last two set a word margin.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate127 extends MaterialTemplate {
    public MaterialTemplate127() {
        bgColor = "#000000";
        float scale = 1f;
        setWidth(600 * scale);
        setHeight(1067 * scale);
        ImgDrawUnit unit = new ImgDrawUnit("bg.png",0 * scale,0 * scale,600 * scale,1067 * scale,0);
        imgDrawUnits.add(unit);

        ImgDrawUnit unit2 = new ImgDrawUnit("2.png",0 * scale,0 * scale,600 * scale,447 * scale,1);
        imgDrawUnits.add(unit2);

        // This image spans y 152 to 520; the vertical text area further down (y 395 to 520) ends
        // at the same 520.
        ImgDrawUnit unit3 = new ImgDrawUnit("3.png",181 * scale,152 * scale,212 * scale,368 * scale,2);
        imgDrawUnits.add(unit3);

        LineInfo i1 = new LineInfo();
        i1.setId("sid_" + UID.next());
        i1.setTextSize((int)( 48 * scale));            //字号
        i1.setTextColor("#FFEACA");     //字颜色
        i1.setStr("LOGO");
        i1.setFontName("站酷庆科黄油体");
        RectF rect = calculateArea(28 , 28,112,55);
        i1.setAlignX(1);
        i1.setAlignY(0);
        i1.setOffsetX(rect.centerX() - 300);
        i1.setOffsetY(rect.top);
        i1.setAnimationType(0);
        MaterialTextLineInfo mi1 = new MaterialTextLineInfo(i1,null,3);
        materialTextLineInfos.add(mi1);

        LineInfo i2 = new LineInfo();
        i2.setId("sid_" + UID.next());
        i2.setTextSize((int)(36 * scale));      //字号
        i2.setTextColor("#FFEACA");     //字颜色
        i2.setStr("倒计时");
        // Vertical text is paired with an area 36 wide and 125 tall; that width equals the 36 text
        // size, so the three characters stack in one column.
        i2.setVertical(true);
        i2.setFontName("站酷庆科黄油体");
        RectF rect2 = calculateArea(164 , 395,36,125);
        i2.setAlignX(1);
        i2.setAlignY(0);
        i2.setOffsetX(rect2.centerX() - 300);
        i2.setOffsetY(rect2.top);
        i2.setAnimationType(0);
        MaterialTextLineInfo mi2 = new MaterialTextLineInfo(i2,null,4);
        materialTextLineInfos.add(mi2);

        LineInfo i4 = new LineInfo();
        i4.setId("sid_" + UID.next());
        i4.setTextSize((int)( 62 * scale));            //字号
        i4.setTextColor("#FFEACA");     //字颜色
        i4.setStr("开盘盛典 经典房源");
        // A word margin is set only on the two wide lines: 0.08 here and 0.04 on the English line
        // below.
        i4.setWordMargin(0.08f);
        i4.setFontName("站酷庆科黄油体");
        RectF rect4 = calculateArea(71 , 581,470,72);
        i4.setAlignX(1);
        i4.setAlignY(0);
        i4.setOffsetX(rect4.centerX() - 300);
        i4.setOffsetY(rect4.top);
        i4.setAnimationType(0);
        MaterialTextLineInfo mi4 = new MaterialTextLineInfo(i4,null,5);
        materialTextLineInfos.add(mi4);


        LineInfo i6 = new LineInfo();
        i6.setId("sid_" + UID.next());
        i6.setTextSize((int)( 32 * scale));            //字号
        i6.setTextColor("#FFEACA");     //字颜色
        i6.setStr("GOOD ENOUGH FOR YOUR HOUSE");
        i6.setWordMargin(0.04f);
        i6.setFontName("站酷庆科黄油体");
        RectF rect6 = calculateArea(59 , 665,476,37);
        i6.setAlignX(1);
        i6.setAlignY(0);
        i6.setOffsetX(rect6.centerX() - 300);
        i6.setOffsetY(rect6.top);
        i6.setAnimationType(0);
        MaterialTextLineInfo mi6 = new MaterialTextLineInfo(i6,null,6);
        materialTextLineInfos.add(mi6);

    }
}
