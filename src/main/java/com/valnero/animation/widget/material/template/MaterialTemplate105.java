/*
 * Lays out a fixed 600 by 1067 template in the constructor, appending five images and six text
 * lines to the inherited imgDrawUnits and materialTextLineInfos lists, with no shapes. Text lines
 * are positioned from the centre x of a computed area minus half the canvas width. Their trailing
 * integers continue after the images: images take 0 to 4 and text takes 5 to 10 in creation order.
 * One line also sets render mode 3 and carries a list of per-word entries. It splits its string
 * into words and gives a fixed range of word positions a larger size.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.data.WordInfo;
import com.valnero.animation.utils.EditTextUtils;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

import java.util.ArrayList;

public class MaterialTemplate105 extends MaterialTemplate {
    public MaterialTemplate105() {
        super();
        bgColor = "#FFFFFF";
        setWidth(600);
        setHeight(1067);

        ImgDrawUnit imgDrawUnit = null;
        imgDrawUnit = new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0);
        imgDrawUnits.add(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("1.png", 0, 0, 197, 213, 1);
        imgDrawUnits.add(imgDrawUnit);
        // The two top images mirror each other: one starts at x 0, and the other ends at 403 plus
        // 196, which is 599, so each touches one side edge.
        imgDrawUnit = new ImgDrawUnit("2.png", 403, 0, 196, 213, 2);
        imgDrawUnits.add(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("3.png", 151, 562, 282, 285, 3);
        imgDrawUnits.add(imgDrawUnit);
        // erweima.png sits inside the 3.png frame added just before it. Its left edge at 171 is 20
        // right of 151, and its right edge at 413 is 20 short of 433. Vertically it starts 22
        // lower, at 584. Added after the frame, it takes the higher number 4.
        imgDrawUnit = new ImgDrawUnit("erweima.png", 171, 584, 242, 242, 4);
        imgDrawUnits.add(imgDrawUnit);

        LineInfo lineInfo = null;
        MaterialTextLineInfo materialTextLineInfo = null;
        RectF rectF = null;
        lineInfo = new LineInfo();
        // Ids are built per line from sid_ plus one UID.next() call each.
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(49);
        lineInfo.setTextColor("#FFEEAF");
        lineInfo.setStr("扫一扫");
        lineInfo.setFontName("庞门正道标题黑");
        rectF = calculateArea(215, 18, 153, 49);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(rectF.centerX() - 300);
        lineInfo.setOffsetY(rectF.top);
        lineInfo.setAnimationType(0);
        // Text numbering resumes at 5, right after the 4 of erweima.png.
        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 5);
        materialTextLineInfos.add(materialTextLineInfo);

        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(144);
        lineInfo.setTextColor("#FFEEAF");
        lineInfo.setStr("开门红");
        lineInfo.setFontName("华文行楷");
        rectF = calculateArea(73, 98, 437, 202);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(rectF.centerX() - 300);
        lineInfo.setOffsetY(rectF.top);
        lineInfo.setAnimationType(0);
        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 6);
        materialTextLineInfos.add(materialTextLineInfo);

        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(92);
        lineInfo.setTextColor("#FFEEAF");
        lineInfo.setStr("好礼相送");
        lineInfo.setFontName("庞门正道标题黑");
        rectF = calculateArea(108, 280, 387, 93);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(rectF.centerX() - 300);
        lineInfo.setOffsetY(rectF.top);
        lineInfo.setAnimationType(0);
        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 7);
        materialTextLineInfos.add(materialTextLineInfo);

        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(49);
        lineInfo.setTextColor("#FFEEAF");
        lineInfo.setStr("最高500元红包奖励");
        lineInfo.setFontName("庞门正道标题黑");
        // The area height is 78 rather than the line's 49. This matches the size 78 given to the
        // enlarged words below, so the box fits the tallest word.
        rectF = calculateArea(20, 446, 553, 78);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(rectF.centerX() - 300);
        lineInfo.setOffsetY(rectF.top);
        lineInfo.setAnimationType(0);
        // Render mode 3 goes together with the word list built next. The line-level size, colour
        // and font are still set, and each word repeats the same colour and font.
        lineInfo.setRenderMode(3);
        ArrayList<WordInfo> wordInfos = new ArrayList<>();
        lineInfo.setWordInfos(wordInfos);
        // Newlines are stripped before splitting, so a newline never takes up a word index. The
        // loop therefore visits only the pieces that splitStrWidthEmoji returns for the visible
        // text.
        ArrayList<String> words = EditTextUtils.splitStrWidthEmoji(lineInfo.getStr().replace("\n", ""));
        for (int i = 0; i < words.size(); i++) {
            String word = EditTextUtils.getWord(words, i);
            WordInfo wordInfo = new WordInfo();
            wordInfos.add(wordInfo);
            wordInfo.setText(word);
            wordInfo.setFontName("庞门正道标题黑");
            // words 2..4 (the amount) are drawn larger
            if (i >= 2 && i < 5) {
                wordInfo.setColor("#FFEEAF");
                wordInfo.setSize(78);
            } else {
                wordInfo.setColor("#FFEEAF");
                wordInfo.setSize(49);
            }
        }
        // The word list is filled completely before the line is wrapped with number 8 and added.
        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 8);
        materialTextLineInfos.add(materialTextLineInfo);

        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(49);
        lineInfo.setTextColor("#FFEEAF");
        lineInfo.setStr("扫码领钱");
        lineInfo.setFontName("庞门正道标题黑");
        // This area starts at y 897, below the 3.png frame, which ends at 562 plus 285, or 847. It
        // spans x 198 to 402, centred on 300.
        rectF = calculateArea(198, 897, 204, 49);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(rectF.centerX() - 300);
        lineInfo.setOffsetY(rectF.top);
        lineInfo.setAnimationType(0);
        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 9);
        materialTextLineInfos.add(materialTextLineInfo);

        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(33);
        lineInfo.setTextColor("#FFFFFF");
        lineInfo.setStr("扫码了解更多精彩活动");
        lineInfo.setFontName("方正书宋简体");
        // The smallest line, at size 33, sits near the bottom edge at y 1006 and takes the last
        // number, 10.
        rectF = calculateArea(119, 1006, 363, 37);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(rectF.centerX() - 300);
        lineInfo.setOffsetY(rectF.top);
        lineInfo.setAnimationType(0);
        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 10);
        materialTextLineInfos.add(materialTextLineInfo);
    }
}
