/*
 * Builds one fixed poster layout on a 600 by 1067 canvas with a blue-violet background, all in the
 * constructor. Thirteen images are added first, then two outlined circles, then three centred text
 * lines. Every element takes the next number in one gap-free sequence from 0 to 17. Each text line
 * is placed from a calculateArea box, with its horizontal offset measured from the canvas middle.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.Circle;

public class MaterialTemplate142 extends MaterialTemplate{
    public MaterialTemplate142() {
        super();

        // The first image covers only the top 607 of the 1067 height, so this colour shows
        // wherever no image covers the canvas.
        bgColor = "#6779D9";
        setWidth(600);
        setHeight(1067);
        // The images are numbered 0 to 12 in the order they are added. The circles continue at 13
        // and 14, and the text lines at 15 to 17.
        ImgDrawUnit unit0 = new ImgDrawUnit("矩形 4.png", 0, 0, 600, 607, 0);
        imgDrawUnits.add(unit0);

        ImgDrawUnit unit1 = new ImgDrawUnit("矩形 5 拷贝 2.png", 187, 0, 413, 712, 1);
        imgDrawUnits.add(unit1);

        ImgDrawUnit unit2 = new ImgDrawUnit("矩形 5 拷贝 3.png", 0, 333, 343, 734, 2);
        imgDrawUnits.add(unit2);

        ImgDrawUnit unit3 = new ImgDrawUnit("矩形 2 拷贝.png", 20, 91, 554, 792, 3);
        imgDrawUnits.add(unit3);

        ImgDrawUnit unit4 = new ImgDrawUnit("游泳圈左上.png", 0, 49, 94, 148, 4);
        imgDrawUnits.add(unit4);

        ImgDrawUnit unit5 = new ImgDrawUnit("游泳圈右下.png", 521, 822, 79, 117, 5);
        imgDrawUnits.add(unit5);

        ImgDrawUnit unit6 = new ImgDrawUnit("多边形 1.png", 49, 446, 397, 458, 6);
        imgDrawUnits.add(unit6);

        ImgDrawUnit unit7 = new ImgDrawUnit("曲线 1.png", 77, 416, 506, 647, 7);
        imgDrawUnits.add(unit7);

        ImgDrawUnit unit8 = new ImgDrawUnit("叶子右上.png", 500, 69, 100, 212, 8);
        imgDrawUnits.add(unit8);

        ImgDrawUnit unit9 = new ImgDrawUnit("叶子左下.png", 0, 706, 116, 233, 9);
        imgDrawUnits.add(unit9);

        ImgDrawUnit unit10 = new ImgDrawUnit("紫色左.png", 0, 938, 271, 129, 10);
        imgDrawUnits.add(unit10);

        ImgDrawUnit unit11 = new ImgDrawUnit("形状 4.png", 79, 593, 50, 17, 11);
        imgDrawUnits.add(unit11);

        ImgDrawUnit unit12 = new ImgDrawUnit("矩形 1.png", 186, 157, 232, 43, 12);
        imgDrawUnits.add(unit12);

        // Each circle is given an empty colour string, and its look comes from the stroke width
        // and border colour set next. shape0 gets width 8 on a 72 by 72 box, and shape1 gets width
        // 4 on a 50 by 50 box.
        Circle shape0 = new Circle(464, 249, 72, 72, "", 13);
        shape0.setStrokeWidth(8);
        shape0.setBorderColor("#FFFFFF");
        shapes.add(shape0);

        Circle shape1 = new Circle(65, 445, 50, 50, "", 14);
        shape1.setStrokeWidth(4);
        shape1.setBorderColor("#FFFFFF");
        shapes.add(shape1);

        LineInfo info0 = new LineInfo();
        info0.setId("sid_" + UID.next());
        info0.setTextSize(29);
        info0.setTextColor("#FFFFFF");
        info0.setStr("全场满100-20");
        String fontName0 = "思源黑体 加粗";
        info0.setFontName(fontName0);

        // This 182 by 28 box at x 211, y 164 lies inside the image unit12 at 186, 157, 232, 43, so
        // the line is drawn over that image.
        RectF rectF0 = calculateArea(211, 164, 182, 28);

        info0.setAlignX(1);
        info0.setAlignY(0);
        // All three lines here use alignX 1 with centerX() minus 300, which is half the 600 width.
        // A box centred at 302 gives an offset of 2, and one centred at 300 gives 0.
        info0.setOffsetX(rectF0.centerX() - 300.0F);
        info0.setOffsetY(rectF0.top);
        info0.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo0 = new MaterialTextLineInfo(info0, null, 15);
        materialTextLineInfos.add(materialTextLineInfo0);

        LineInfo info1 = new LineInfo();
        info1.setId("sid_" + UID.next());
        info1.setTextSize(67);
        info1.setTextColor("#233493");
        info1.setStr("夏季促销");
        String fontName1 = "思源黑体 加粗";
        info1.setFontName(fontName1);

        RectF rectF1 = calculateArea(168, 223, 265, 65);

        info1.setAlignX(1);
        info1.setAlignY(0);
        info1.setOffsetX(rectF1.centerX() - 300.0F);
        info1.setOffsetY(rectF1.top);
        info1.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo1 = new MaterialTextLineInfo(info1, null, 16);
        materialTextLineInfos.add(materialTextLineInfo1);

        LineInfo info2 = new LineInfo();
        info2.setId("sid_" + UID.next());
        info2.setTextSize(99);
        info2.setTextColor("#233493");
        info2.setStr("SUMMER");
        String fontName2 = "思源黑体 加粗";
        info2.setFontName(fontName2);

        // This is the widest text box in the file, at 439. Its centre still comes from the box
        // rather than the canvas, so changing the box width changes the offset.
        RectF rectF2 = calculateArea(88, 308, 439, 78);

        info2.setAlignX(1);
        info2.setAlignY(0);
        info2.setOffsetX(rectF2.centerX() - 300.0F);
        info2.setOffsetY(rectF2.top);
        info2.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo2 = new MaterialTextLineInfo(info2, null, 17);
        materialTextLineInfos.add(materialTextLineInfo2);
    }
}
