/*
 * Builds a 600 by 1067 layout from one full-canvas background image, eight text lines and two line
 * shapes. They are appended to the inherited imgDrawUnits, materialTextLineInfos and shapes lists.
 * The background takes index 0, and the remaining elements take 1 through 10 in creation order,
 * with the two lines at 4 and 5 between the third and fourth text entries. Every text line uses
 * alignX 1 with an X offset equal to its area's centre minus 300, half the canvas width, while the
 * Y offset comes from the area's top.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.Line;

public class MaterialTemplate151 extends MaterialTemplate {

    public MaterialTemplate151() {
        bgColor = "#FFFFFF";

        setWidth(600);
        setHeight(1067);

        // The only image in this layout covers the full canvas and takes index 0, so text
        // numbering starts at 1.
        ImgDrawUnit unit1 = new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0);
        imgDrawUnits.add(unit1);

        LineInfo lineInfo1 = new LineInfo();
        lineInfo1.setId("sid_" + UID.next());
        lineInfo1.setTextSize(100);
        lineInfo1.setTextColor("#00C4FF");
        lineInfo1.setStr("智慧地球");
        // The word margin of 0.1 is set only on this title. The other lines in this layout never
        // call setWordMargin.
        lineInfo1.setWordMargin(0.1f);
        lineInfo1.setFontName("站酷小微LOGO体");
        // The local rect names run one ahead of the lineInfo numbers: textRect2 belongs to
        // lineInfo1, and so on through textRect9 for lineInfo8.
        RectF textRect2 = calculateArea(103, 63, 406, 106);
        lineInfo1.setAlignX(1);
        lineInfo1.setAlignY(0);
        // The centred offset turns the area's midpoint into a signed distance from x = 300. A
        // centre of 306 yields 6, and a centre of 147 yields -153.
        lineInfo1.setOffsetX(textRect2.centerX() - 300);
        lineInfo1.setOffsetY(textRect2.top);
        lineInfo1.setAnimationType(0);
        MaterialTextLineInfo textInfo1 = new MaterialTextLineInfo(lineInfo1, null, 1);
        materialTextLineInfos.add(textInfo1);

        LineInfo lineInfo2 = new LineInfo();
        lineInfo2.setId("sid_" + UID.next());
        lineInfo2.setTextSize(74);
        lineInfo2.setTextColor("#00C4FF");
        lineInfo2.setStr("峰");
        lineInfo2.setFontName("站酷文艺体");
        // This single-character line and the next one share size, font and box dimensions. They
        // differ only in placement: x 109, y 192 for this one and x 430, y 189 for the other.
        RectF textRect3 = calculateArea(109, 192, 76, 73);
        lineInfo2.setAlignX(1);
        lineInfo2.setAlignY(0);
        lineInfo2.setOffsetX(textRect3.centerX() - 300);
        lineInfo2.setOffsetY(textRect3.top);
        lineInfo2.setAnimationType(0);
        MaterialTextLineInfo textInfo2 = new MaterialTextLineInfo(lineInfo2, null, 2);
        materialTextLineInfos.add(textInfo2);

        LineInfo lineInfo3 = new LineInfo();
        lineInfo3.setId("sid_" + UID.next());
        lineInfo3.setTextSize(74);
        lineInfo3.setTextColor("#00C4FF");
        lineInfo3.setStr("会");
        lineInfo3.setFontName("站酷文艺体");
        RectF textRect4 = calculateArea(430, 189, 76, 73);
        lineInfo3.setAlignX(1);
        lineInfo3.setAlignY(0);
        lineInfo3.setOffsetX(textRect4.centerX() - 300);
        lineInfo3.setOffsetY(textRect4.top);
        lineInfo3.setAnimationType(0);
        MaterialTextLineInfo textInfo3 = new MaterialTextLineInfo(lineInfo3, null, 3);
        materialTextLineInfos.add(textInfo3);

        // calculateLine is called twice with identical arguments except the second: 193 here and
        // 262 for line2. These values fall either side of the 206 to 251 span given to the text
        // area just after.
        float[] lineData1 = calculateLine(203, 193, 208, 0);
        // The four returned floats are passed to Line in array order. They are followed by the
        // colour, the argument 1, and index 4.
        Line line1 = new Line(lineData1[0], lineData1[1], lineData1[2], lineData1[3], "#00C4FF", 1, 4);
        shapes.add(line1);

        float[] lineData2 = calculateLine(203, 262, 208, 0);
        // Index 5 follows line1's 4, so both lines sit between the third text line (3) and the
        // fourth (6) in the sequence.
        Line line2 = new Line(lineData2[0], lineData2[1], lineData2[2], lineData2[3], "#00C4FF", 1, 5);
        shapes.add(line2);

        LineInfo lineInfo4 = new LineInfo();
        lineInfo4.setId("sid_" + UID.next());
        lineInfo4.setTextSize(45);
        lineInfo4.setTextColor("#00C4FF");
        lineInfo4.setStr("数字科技");
        lineInfo4.setFontName("站酷文艺体");
        RectF textRect5 = calculateArea(215, 206, 182, 45);
        lineInfo4.setAlignX(1);
        lineInfo4.setAlignY(0);
        lineInfo4.setOffsetX(textRect5.centerX() - 300);
        lineInfo4.setOffsetY(textRect5.top);
        lineInfo4.setAnimationType(0);
        MaterialTextLineInfo textInfo4 = new MaterialTextLineInfo(lineInfo4, null, 6);
        materialTextLineInfos.add(textInfo4);

        LineInfo lineInfo5 = new LineInfo();
        lineInfo5.setId("sid_" + UID.next());
        lineInfo5.setTextSize(20);
        lineInfo5.setTextColor("#00C4FF");
        lineInfo5.setStr("GLOBAL TECHNOLOGY INNOVATION");
        lineInfo5.setFontName("站酷文艺体");
        RectF textRect6 = calculateArea(132, 288, 350, 20);
        lineInfo5.setAlignX(1);
        lineInfo5.setAlignY(0);
        lineInfo5.setOffsetX(textRect6.centerX() - 300);
        lineInfo5.setOffsetY(textRect6.top);
        lineInfo5.setAnimationType(0);
        MaterialTextLineInfo textInfo5 = new MaterialTextLineInfo(lineInfo5, null, 7);
        materialTextLineInfos.add(textInfo5);

        LineInfo lineInfo6 = new LineInfo();
        lineInfo6.setId("sid_" + UID.next());
        lineInfo6.setTextSize(74);
        lineInfo6.setTextColor("#00C4FF");
        lineInfo6.setStr("未·来·已·来");
        lineInfo6.setFontName("联盟起艺卢帅正锐黑体");
        // This is the widest area in the layout, 513 across starting at 50, and its string
        // separates four characters with middle dots.
        RectF textRect7 = calculateArea(50, 448, 513, 86);
        lineInfo6.setAlignX(1);
        lineInfo6.setAlignY(0);
        lineInfo6.setOffsetX(textRect7.centerX() - 300);
        lineInfo6.setOffsetY(textRect7.top);
        lineInfo6.setAnimationType(0);
        MaterialTextLineInfo textInfo6 = new MaterialTextLineInfo(lineInfo6, null, 8);
        materialTextLineInfos.add(textInfo6);

        LineInfo lineInfo7 = new LineInfo();
        lineInfo7.setId("sid_" + UID.next());
        lineInfo7.setTextSize(62);
        lineInfo7.setTextColor("#00C4FF");
        lineInfo7.setStr("2021/07/23");
        lineInfo7.setFontName("站酷高端黑");
        RectF textRect8 = calculateArea(108, 842, 398, 62);
        lineInfo7.setAlignX(1);
        lineInfo7.setAlignY(0);
        lineInfo7.setOffsetX(textRect8.centerX() - 300);
        lineInfo7.setOffsetY(textRect8.top);
        lineInfo7.setAnimationType(0);
        MaterialTextLineInfo textInfo7 = new MaterialTextLineInfo(lineInfo7, null, 9);
        materialTextLineInfos.add(textInfo7);

        LineInfo lineInfo8 = new LineInfo();
        lineInfo8.setId("sid_" + UID.next());
        lineInfo8.setTextSize(25);
        lineInfo8.setTextColor("#00C4FF");
        lineInfo8.setStr("Consciousness/spirit/thinking/ability");
        lineInfo8.setFontName("站酷文艺体");
        // This English line gets an even wider box, 519 across, with text size 25 equal to the box
        // height.
        RectF textRect9 = calculateArea(47, 927, 519, 25);
        lineInfo8.setAlignX(1);
        lineInfo8.setAlignY(0);
        lineInfo8.setOffsetX(textRect9.centerX() - 300);
        lineInfo8.setOffsetY(textRect9.top);
        lineInfo8.setAnimationType(0);
        // Index 10 is the last one used, so this layout holds eleven indexed elements.
        MaterialTextLineInfo textInfo8 = new MaterialTextLineInfo(lineInfo8, null, 10);
        materialTextLineInfos.add(textInfo8);
    }
}
