/*
 * Builds a second fixed poster layout in the constructor by filling the inherited MaterialTemplate
 * lists. It sets a white 600 by 1067 canvas, one full-canvas image, two outlined rectangles, a
 * circle and seven text lines. Two headline lines attach WordInfo lists that give each character
 * its own colour, size and font. Text offsets follow each line's horizontal alignment:
 * centre-aligned lines subtract 300 from the area's centre, and right-aligned lines subtract 600
 * from the area's right edge. Every line takes the area's top as its Y offset.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.data.WordInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.Circle;
import com.valnero.animation.widget.material.shape.RoundRectangle;

import java.util.ArrayList;

public class MaterialTemplate64 extends MaterialTemplate {
    public MaterialTemplate64() {
        bgColor = "#FFFFFF";
        setWidth(600);
        setHeight(1067);

        ImgDrawUnit imgDrawUnit_0 = new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0);
        imgDrawUnits.add(imgDrawUnit_0);

        //形状处理
        RoundRectangle roundRectangle_1 = new RoundRectangle(423, 57, 125, 125, 0, 0, "", "#FFFFFF", 1);
        // Both rectangles leave the first colour slot empty, put white in the second and set
        // stroke width 1 after construction. MaterialTemplate63 fills the first slot instead and
        // sets no stroke width.
        roundRectangle_1.setStrokeWidth(1);
        shapes.add(roundRectangle_1);

        RoundRectangle roundRectangle_2 = new RoundRectangle(34, 37, 532, 993, 0, 0, "", "#FFFFFF", 2);
        roundRectangle_2.setStrokeWidth(1);
        shapes.add(roundRectangle_2);

        //文字处理
        LineInfo textLine3 = new LineInfo();
        textLine3.setId("sid_" + UID.next());
        textLine3.setTextSize(38);
        textLine3.setTextColor("#FFFFFF");
        textLine3.setBold(true);
        textLine3.setStr("LOGO");
        textLine3.setFontName("锐字真言体");
        RectF textLine3_rect = calculateArea(61, 57, 98, 38);
        textLine3.setAlignX(1);
        textLine3.setAlignY(0);
        textLine3.setOffsetX(textLine3_rect.centerX() - 300);
        textLine3.setOffsetY(textLine3_rect.top);
        textLine3.setAnimationType(0);
        MaterialTextLineInfo material_textLine3 = new MaterialTextLineInfo(textLine3, null, 3);
        materialTextLineInfos.add(material_textLine3);

        LineInfo textLine3_1 = new LineInfo();
        textLine3_1.setId("sid_" + UID.next());
        textLine3_1.setTextSize(38);
        textLine3_1.setTextColor("#FFFFFF");
        textLine3_1.setBold(true);
        // The newline splits this text into two rows within one area.
        textLine3_1.setStr("2021\n /09");
        textLine3_1.setFontName("Hiragino Sans GB");
        RectF textLine3_1_rect = calculateArea(435, 87, 99, 75);
        // Right alignment (alignX 2) measures the X offset from the canvas's right edge as the
        // area's right minus the full 600 width. An area ending at x 600 gives 0, and one ending
        // at 534 gives -66.
        textLine3_1.setAlignX(2);
        textLine3_1.setAlignY(0);
        textLine3_1.setOffsetX(textLine3_1_rect.right - 600);
        textLine3_1.setOffsetY(textLine3_1_rect.top);
        textLine3_1.setAnimationType(0);
        MaterialTextLineInfo material_textLine3_1 = new MaterialTextLineInfo(textLine3_1, null, 3);
        materialTextLineInfos.add(material_textLine3_1);

        LineInfo textLine4 = new LineInfo();
        textLine4.setId("sid_" + UID.next());
        textLine4.setTextSize(110);
        textLine4.setTextColor("#E4C39A");
        textLine4.setBold(true);
        textLine4.setStr("秋意浓");
        textLine4.setFontName("胡晓波真帅体");
        // Render mode 3 is set together with a WordInfo list. The list has one entry per character
        // of the string, in string order, and each entry repeats size 110 and the line's font.
        textLine4.setRenderMode(3);
        ArrayList<WordInfo> wordInfos4 = new ArrayList<>();
        WordInfo wordInfo4_1 = new WordInfo();
        // Only the first character keeps the line colour #E4C39A; the other two entries are white.
        wordInfo4_1.setText("秋");
        wordInfo4_1.setColor("#E4C39A");
        wordInfo4_1.setSize(110);
        wordInfo4_1.setFontName("胡晓波真帅体");
        wordInfos4.add(wordInfo4_1);
        WordInfo wordInfo4_2 = new WordInfo();
        wordInfo4_2.setText("意");
        wordInfo4_2.setColor("#FFFFFF");
        wordInfo4_2.setSize(110);
        wordInfo4_2.setFontName("胡晓波真帅体");
        wordInfos4.add(wordInfo4_2);
        WordInfo wordInfo4_3 = new WordInfo();
        wordInfo4_3.setText("浓");
        wordInfo4_3.setColor("#FFFFFF");
        wordInfo4_3.setSize(110);
        wordInfo4_3.setFontName("胡晓波真帅体");
        wordInfos4.add(wordInfo4_3);
        textLine4.setWordInfos(wordInfos4);
        // The two headline lines get equal areas with the same second argument, 288. The first
        // arguments are 63 and 341, so they sit left and right with the circle's first argument,
        // 295, between them.
        RectF textLine4_rect = calculateArea(63, 288, 207, 115);
        textLine4.setAlignX(1);
        textLine4.setAlignY(0);
        textLine4.setOffsetX(textLine4_rect.centerX() - 300);
        textLine4.setOffsetY(textLine4_rect.top);
        textLine4.setAnimationType(0);
        MaterialTextLineInfo material_textLine4 = new MaterialTextLineInfo(textLine4, null, 4);
        materialTextLineInfos.add(material_textLine4);

        LineInfo textLine5 = new LineInfo();
        textLine5.setId("sid_" + UID.next());
        textLine5.setTextSize(110);
        textLine5.setTextColor("#E4C39A");
        textLine5.setBold(true);
        textLine5.setStr("换新衣");
        textLine5.setFontName("胡晓波真帅体");
        textLine5.setRenderMode(3);
        ArrayList<WordInfo> wordInfos5 = new ArrayList<>();
        WordInfo wordInfo5_1 = new WordInfo();
        // Here the accent colour moves to the middle character: the first and last entries are
        // white and only the middle one uses #E4C39A.
        wordInfo5_1.setText("换");
        wordInfo5_1.setColor("#FFFFFF");
        wordInfo5_1.setSize(110);
        wordInfo5_1.setFontName("胡晓波真帅体");
        wordInfos5.add(wordInfo5_1);
        WordInfo wordInfo5_2 = new WordInfo();
        wordInfo5_2.setText("新");
        wordInfo5_2.setColor("#E4C39A");
        wordInfo5_2.setSize(110);
        wordInfo5_2.setFontName("胡晓波真帅体");
        wordInfos5.add(wordInfo5_2);
        WordInfo wordInfo5_3 = new WordInfo();
        wordInfo5_3.setText("衣");
        wordInfo5_3.setColor("#FFFFFF");
        wordInfo5_3.setSize(110);
        wordInfo5_3.setFontName("胡晓波真帅体");
        wordInfos5.add(wordInfo5_3);
        textLine5.setWordInfos(wordInfos5);
        RectF textLine5_rect = calculateArea(341, 288, 207, 115);
        textLine5.setAlignX(1);
        textLine5.setAlignY(0);
        textLine5.setOffsetX(textLine5_rect.centerX() - 300);
        textLine5.setOffsetY(textLine5_rect.top);
        textLine5.setAnimationType(0);
        MaterialTextLineInfo material_textLine5 = new MaterialTextLineInfo(textLine5, null, 5);
        materialTextLineInfos.add(material_textLine5);

        // The circle is added to shapes after the two rectangles, while its index 6 sits between
        // the headline text lines and the remaining text.
        Circle circle6 = new Circle(295, 335, 22, 22, "#FFFFFF", 6);
        shapes.add(circle6);

        LineInfo textLine14 = new LineInfo();
        // This line and the two after it never call setBold, so bold stays at whatever LineInfo
        // holds by default.
        textLine14.setId("sid_" + UID.next());
        textLine14.setTextSize(34);
        textLine14.setTextColor("#FFFFFF");
        textLine14.setStr("全场5折起，深秋有暖意");
        textLine14.setWordMargin(0.1f);
        textLine14.setFontName("思源黑体 中等");
        RectF textLine14_rect = calculateArea(62, 444, 486, 34);
        textLine14.setAlignX(1);
        textLine14.setAlignY(0);
        textLine14.setOffsetX(textLine14_rect.centerX() - 300);
        textLine14.setOffsetY(textLine14_rect.top);
        textLine14.setAnimationType(0);
        // The index continues the count at 7 after the circle's 6, independent of the number in
        // the variable name; textLine16 and textLine18 take 8 and 9.
        MaterialTextLineInfo material_textLine14 = new MaterialTextLineInfo(textLine14, null, 7);
        materialTextLineInfos.add(material_textLine14);

        LineInfo textLine16 = new LineInfo();
        textLine16.setId("sid_" + UID.next());
        textLine16.setTextSize(44);
        textLine16.setTextColor("#FFFFFF");
        // The newline stacks the two halves of the string inside one area.
        textLine16.setStr("秋日\n语录");
        textLine16.setWordMargin(0.1f);
        textLine16.setFontName("站酷小微LOGO体");
        RectF textLine16_rect = calculateArea(444, 821, 118, 116);
        textLine16.setAlignX(1);
        textLine16.setAlignY(0);
        textLine16.setOffsetX(textLine16_rect.centerX() - 300);
        textLine16.setOffsetY(textLine16_rect.top);
        textLine16.setAnimationType(0);
        MaterialTextLineInfo material_textLine16 = new MaterialTextLineInfo(textLine16, null, 8);
        materialTextLineInfos.add(material_textLine16);

        LineInfo textLine18 = new LineInfo();
        textLine18.setId("sid_" + UID.next());
        textLine18.setTextSize(17);
        textLine18.setTextColor("#FFFFFF");
        textLine18.setStr("每逢秋日都倍感心情缭乱，烦恼忧愁统统都来了，\n秋日对亲人的思念更加的强烈了，秋日思念如何去表达呢?");
        textLine18.setFontName("江西拙楷");
        RectF textLine18_rect = calculateArea(134, 945, 414, 43);
        // Like textLine3_1, this line is right-aligned, so its offset is the area's right edge
        // minus 600 rather than a centre-based value.
        textLine18.setAlignX(2);
        textLine18.setAlignY(0);
        textLine18.setOffsetX(textLine18_rect.right - 600);
        textLine18.setOffsetY(textLine18_rect.top);
        textLine18.setAnimationType(0);
        MaterialTextLineInfo material_textLine18 = new MaterialTextLineInfo(textLine18, null, 9);
        materialTextLineInfos.add(material_textLine18);
    }
}
