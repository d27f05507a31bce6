/*
 * Builds a 600 by 1067 layout from three images, five text lines and one thin rounded rectangle.
 * They are added to the inherited imgDrawUnits, materialTextLineInfos and shapes lists. Images
 * take indexes 0 to 2, and the rest continue from 3 to 8 in creation order, with the rectangle at
 * 6 between the third and fourth text lines. Each text line is centred by giving an X offset equal
 * to its area's centre minus 300, half the canvas width.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate152 extends MaterialTemplate {

    public MaterialTemplate152() {
        bgColor = "#FFFFFF";

        setWidth(600);
        setHeight(1067);

        ImgDrawUnit unit1 = new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0);
        imgDrawUnits.add(unit1);
        // The same asset name appears in two units that differ only in their position and size
        // arguments and in their indexes, 1 and 2.
        ImgDrawUnit unit2 = new ImgDrawUnit("1.png", 0, 33, 600, 612, 1);
        imgDrawUnits.add(unit2);
        ImgDrawUnit unit3 = new ImgDrawUnit("1.png", 0, 445, 600, 285, 2);
        imgDrawUnits.add(unit3);

        LineInfo lineInfo1 = new LineInfo();
        lineInfo1.setId("sid_" + UID.next());
        lineInfo1.setTextSize(41);
        lineInfo1.setTextColor("#07F5FF");
        lineInfo1.setStr("LOGO");
        // A word margin of 0.1 is set on the first three lines only. The last two skip the call.
        lineInfo1.setWordMargin(0.1f);
        lineInfo1.setFontName("锐字真言体");
        RectF textRect1 = calculateArea(38, 33, 128, 43);
        lineInfo1.setAlignX(1);
        lineInfo1.setAlignY(0);
        // The same centring rule applies as in the other lines: the area's midpoint minus 300. A
        // midpoint of 102 gives -198, left of the canvas middle.
        lineInfo1.setOffsetX(textRect1.centerX() - 300);
        lineInfo1.setOffsetY(textRect1.top);
        lineInfo1.setAnimationType(0);
        MaterialTextLineInfo textInfo1 = new MaterialTextLineInfo(lineInfo1, null, 3);
        materialTextLineInfos.add(textInfo1);

        LineInfo lineInfo2 = new LineInfo();
        lineInfo2.setId("sid_" + UID.next());
        lineInfo2.setTextSize(32);
        lineInfo2.setTextColor("#07F5FF");
        lineInfo2.setStr("TECHNOLOGY");
        lineInfo2.setWordMargin(0.1f);
        lineInfo2.setFontName("锐字真言体");
        RectF textRect2 = calculateArea(300, 38, 255, 33);
        lineInfo2.setAlignX(1);
        lineInfo2.setAlignY(0);
        lineInfo2.setOffsetX(textRect2.centerX() - 300);
        lineInfo2.setOffsetY(textRect2.top);
        lineInfo2.setAnimationType(0);
        MaterialTextLineInfo textInfo2 = new MaterialTextLineInfo(lineInfo2, null, 4);
        materialTextLineInfos.add(textInfo2);

        LineInfo lineInfo3 = new LineInfo();
        lineInfo3.setId("sid_" + UID.next());
        lineInfo3.setTextSize(87);
        lineInfo3.setTextColor("#07F5FF");
        lineInfo3.setStr("Ai智慧生活");
        lineInfo3.setWordMargin(0.1f);
        lineInfo3.setFontName("王汉宗粗黑体一实阴");
        RectF textRect3 = calculateArea(85, 185, 431, 81);
        lineInfo3.setAlignX(1);
        lineInfo3.setAlignY(0);
        lineInfo3.setOffsetX(textRect3.centerX() - 300);
        lineInfo3.setOffsetY(textRect3.top);
        lineInfo3.setAnimationType(0);
        MaterialTextLineInfo textInfo3 = new MaterialTextLineInfo(lineInfo3, null, 5);
        materialTextLineInfos.add(textInfo3);

        // The corner radii of 1.5 are half of the fourth argument, 3. The first and third
        // arguments, 85 and 431, repeat those of the title's calculateArea call just above.
        RoundRectangle rectangle1 = new RoundRectangle(85, 303, 431, 3, 1.5f, 1.5f, "#9DFFFA", "", 6);
        shapes.add(rectangle1);

        LineInfo lineInfo4 = new LineInfo();
        lineInfo4.setId("sid_" + UID.next());
        lineInfo4.setTextSize(41);
        lineInfo4.setTextColor("#07F5FF");
        lineInfo4.setStr("科技生活·从此点亮");
        lineInfo4.setFontName("锐字真言体");
        RectF textRect4 = calculateArea(91, 327, 418, 48);
        lineInfo4.setAlignX(1);
        lineInfo4.setAlignY(0);
        lineInfo4.setOffsetX(textRect4.centerX() - 300);
        lineInfo4.setOffsetY(textRect4.top);
        lineInfo4.setAnimationType(0);
        MaterialTextLineInfo textInfo4 = new MaterialTextLineInfo(lineInfo4, null, 7);
        materialTextLineInfos.add(textInfo4);

        LineInfo lineInfo5 = new LineInfo();
        lineInfo5.setId("sid_" + UID.next());
        lineInfo5.setTextSize(31);
        lineInfo5.setTextColor("#07F5FF");
        lineInfo5.setStr("主办单位：某某科技有限公司");
        lineInfo5.setFontName("宋体");
        // The footer area starts at y 966, well below the other text, the lowest of which starts
        // at y 327.
        RectF textRect5 = calculateArea(100, 966, 401, 43);
        lineInfo5.setAlignX(1);
        lineInfo5.setAlignY(0);
        lineInfo5.setOffsetX(textRect5.centerX() - 300);
        lineInfo5.setOffsetY(textRect5.top);
        lineInfo5.setAnimationType(0);
        // Index 8 is the last one used, giving nine indexed elements in this layout.
        MaterialTextLineInfo textInfo5 = new MaterialTextLineInfo(lineInfo5, null, 8);
        materialTextLineInfos.add(textInfo5);
    }
}
