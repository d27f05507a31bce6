/*
 * Builds a fixed 600 by 1067 layout in its constructor: a black background color, eight image
 * units read by file name, and five text lines. Each image is an ImgDrawUnit given x, y, width,
 * height and an index. Each text line is a LineInfo positioned from a rectangle returned by the
 * inherited calculateArea and then wrapped in a MaterialTextLineInfo. The indices run 0 to 7 for
 * the images and 8 to 12 for the text, forming one shared sequence.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate125 extends MaterialTemplate {
    public MaterialTemplate125() {
        bgColor = "#000000";
        // scale multiplies the canvas size, every image rectangle and every text size; at 1f the
        // literal values are used unchanged.
        float scale = 1f;
        setWidth(600 * scale);
        setHeight(1067 * scale);
        ImgDrawUnit unit = new ImgDrawUnit("1.png",0 * scale,214 * scale,600 * scale,223 * scale,0);
        imgDrawUnits.add(unit);

        ImgDrawUnit unit2 = new ImgDrawUnit("2.png",0 * scale,782 * scale,600 * scale,285 * scale,1);
        imgDrawUnits.add(unit2);

        ImgDrawUnit unit3 = new ImgDrawUnit("3.png",89 * scale,649 * scale,422 * scale,230 * scale,2);
        imgDrawUnits.add(unit3);

        ImgDrawUnit unit4 = new ImgDrawUnit("4.png",59 * scale,830 * scale,182 * scale,115 * scale,3);
        imgDrawUnits.add(unit4);

        ImgDrawUnit unit5 = new ImgDrawUnit("5.png",325 * scale,822 * scale,275 * scale,132 * scale,4);
        imgDrawUnits.add(unit5);

        // This unit spans y 0 to 438, which covers the whole band of the first unit (214 to 437);
        // unit7 after it covers only the top 187.
        ImgDrawUnit unit6 = new ImgDrawUnit("6.png",0 * scale,0 * scale,600 * scale,438 * scale,5);
        imgDrawUnits.add(unit6);

        ImgDrawUnit unit7 = new ImgDrawUnit("7.png",0 * scale,0 * scale,600 * scale,187 * scale,6);
        imgDrawUnits.add(unit7);

        ImgDrawUnit unit8 = new ImgDrawUnit("路径.png",80 * scale,983 * scale,40 * scale,50 * scale,7);
        imgDrawUnits.add(unit8);

        LineInfo i1 = new LineInfo();
        // The id is taken from UID.next() at construction time with a sid_ prefix, not written as
        // a literal.
        i1.setId("sid_" + UID.next());
        // The cast truncates the scaled size toward zero; at scale 1f it stays exactly 56.
        i1.setTextSize((int)( 56 * scale));            //字号
        i1.setTextColor("#FFCE17");     //字颜色
        i1.setStr("LOGO");
        i1.setFontName("庞门正道标题黑");
        RectF rect = calculateArea(36, 45,150,56);
        i1.setAlignX(1);
        i1.setAlignY(0);
        // Subtracting 300, half of the 600 canvas width, turns the area's horizontal center into a
        // signed distance from the canvas midline: a center of 111 gives an offset of -189. Every
        // line in this layout uses alignX 1 and computes its offset this way.
        i1.setOffsetX(rect.centerX() - 300);
        i1.setOffsetY(rect.top);
        i1.setAnimationType(0);
        // The last argument continues the numbering after the eight image units, and null is
        // passed as the second argument.
        MaterialTextLineInfo mi1 = new MaterialTextLineInfo(i1,null,8);
        materialTextLineInfos.add(mi1);

        LineInfo i2 = new LineInfo();
        i2.setId("sid_" + UID.next());
        i2.setTextSize((int)( 127 * scale));            //字号
        i2.setTextColor("#FCE100");     //字颜色
        i2.setStr("盛大开幕");
        i2.setFontName("鸿雷板书简体-正式版");
        RectF rect2 = calculateArea(46 , 203,508,164);
        i2.setAlignX(1);
        i2.setAlignY(0);
        i2.setOffsetX(rect2.centerX() - 300);
        i2.setOffsetY(rect2.top);
        i2.setAnimationType(0);
        MaterialTextLineInfo mi2 = new MaterialTextLineInfo(i2,null,9);
        materialTextLineInfos.add(mi2);

        LineInfo i4 = new LineInfo();
        i4.setId("sid_" + UID.next());
        i4.setTextSize((int)( 42 * scale));            //字号
        i4.setTextColor("#FFCE17");     //字颜色
        i4.setStr("大视野 大空间 大升值");
        i4.setFontName("庞门正道标题黑");
        RectF rect4 = calculateArea(104 , 351,392,42);
        i4.setAlignX(1);
        i4.setAlignY(0);
        i4.setOffsetX(rect4.centerX() - 300);
        i4.setOffsetY(rect4.top);
        i4.setAnimationType(0);
        MaterialTextLineInfo mi4 = new MaterialTextLineInfo(i4,null,10);
        materialTextLineInfos.add(mi4);

        LineInfo i6 = new LineInfo();
        i6.setId("sid_" + UID.next());
        i6.setTextSize((int)( 56 * scale));            //字号
        i6.setTextColor("#FFCE17");     //字颜色
        i6.setStr("【130-240㎡ 大户型】");
        i6.setFontName("思源黑体 加粗");
        RectF rect6 = calculateArea(16 , 453,568,57);
        i6.setAlignX(1);
        i6.setAlignY(0);
        i6.setOffsetX(rect6.centerX() - 300);
        i6.setOffsetY(rect6.top);
        i6.setAnimationType(0);
        MaterialTextLineInfo mi6 = new MaterialTextLineInfo(i6,null,11);
        materialTextLineInfos.add(mi6);

        LineInfo i8 = new LineInfo();
        i8.setId("sid_" + UID.next());
        i8.setTextSize((int)( 53 * scale));            //字号
        i8.setTextColor("#FFCE17");     //字颜色
        i8.setStr("888-888-888");
        i8.setFontName("思源黑体 加粗");
        // The area starts at x 130, just right of the 40-wide image at x 80 that ends at 120, and
        // its y range of 980 to 1033 matches that image's 983 to 1033.
        RectF rect8 = calculateArea(130 , 980,366,53);
        i8.setAlignX(1);
        i8.setAlignY(0);
        i8.setOffsetX(rect8.centerX() - 300);
        i8.setOffsetY(rect8.top);
        i8.setAnimationType(0);
        MaterialTextLineInfo mi8 = new MaterialTextLineInfo(i8,null,12);
        materialTextLineInfos.add(mi8);

    }
}
