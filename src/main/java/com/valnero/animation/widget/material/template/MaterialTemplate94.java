/*
 * Builds a 600 by 1067 layout from four image units and eight text lines, all set up in the
 * constructor through the inherited bgColor, size, imgDrawUnits and materialTextLineInfos. Each
 * text line gets a fresh "sid_" id, its style, string and font. A calculateArea box then gives its
 * offsets: the box centre minus 300 horizontally and the box top vertically. Only the large
 * heading carries a shadow, and only the heading and the last line set a word margin. Four short
 * labels share one row, followed by a name line, a slogan, and a contact line beside a small icon.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate94 extends MaterialTemplate {
    public MaterialTemplate94() {
        bgColor = "#FFFFFF";
        setWidth(600);
        setHeight(1067);

        ImgDrawUnit bg = new ImgDrawUnit("bg.png",0,0,600,1067, 0);
        imgDrawUnits.add(bg);

        // The images take indices 0 to 3 in the order they are added, and the text lines continue
        // from 4 to 11 without gaps.
        ImgDrawUnit max = new ImgDrawUnit("1.png",0,193,600,412,1);
        imgDrawUnits.add(max);

        // This image spans y 30 to 567 and overlaps the previous one, which spans y 193 to 605.
        ImgDrawUnit avatar = new ImgDrawUnit("2.png",0,30,600,537,2);
        imgDrawUnits.add(avatar);

        // The 37 by 37 icon shares its top (1002) and height with the info15 text box further
        // down. It ends at x 188, 12 left of where that box starts at 200.
        ImgDrawUnit switchPic = new ImgDrawUnit("3.png",151,1002,37,37,3);
        imgDrawUnits.add(switchPic);

        LineInfo info10 = new LineInfo();
        info10.setId("sid_"+UID.next());
        info10.setTextSize(141);
        info10.setTextColor("#FFFFFF");
        // The shadow has radius 1 and is shifted 5 right and 5 down in orange, set against the
        // white fill.
        info10.setShadowRadius(1);
        info10.setShadowColor("#FF8D00");
        info10.setShadowOffsetX(5);
        info10.setShadowOffsetY(5);
        // The heading's word margin of 0.05f is larger than the 0.02f used on the contact line.
        info10.setWordMargin(0.05f);
        info10.setStr("理财基金");
        info10.setFontName("站酷高端黑");
        // Every box in this template has a height equal to its line's text size; here it is 141.
        RectF r10 = calculateArea(17,639,563,141);
        info10.setAlignX(1);
        info10.setAlignY(0);
        // The offset is the box centre minus 300, half the 600 canvas width, so a box centred on
        // the canvas gives an offset of 0.
        info10.setOffsetX(r10.centerX()-300);
        info10.setOffsetY(r10.top);
        info10.setAnimationType(0);
        MaterialTextLineInfo mtl10 = new MaterialTextLineInfo(info10,null,4);
        materialTextLineInfos.add(mtl10);

        LineInfo info11 = new LineInfo();
        info11.setId("sid_"+UID.next());
        info11.setTextSize(37);
        info11.setTextColor("#FF6900");
        info11.setStr("高回报");
        info11.setFontName("庞门正道标题黑");
        // The four labels share top 788 and height 37. Their left edges at 26, 173, 316 and 458
        // spread them across one row, and each takes its own offset from its own box.
        RectF r11 = calculateArea(26,788,120,37);
        info11.setAlignX(1);
        info11.setAlignY(0);
        info11.setOffsetX(r11.centerX()-300);
        info11.setOffsetY(r11.top);
        info11.setAnimationType(0);
        MaterialTextLineInfo mtl11 = new MaterialTextLineInfo(info11,null,5);
        materialTextLineInfos.add(mtl11);

        LineInfo info12 = new LineInfo();
        info12.setId("sid_"+UID.next());
        info12.setTextSize(37);
        info12.setTextColor("#FF6900");
        info12.setStr("低风险");
        info12.setFontName("庞门正道标题黑");
        RectF r12 = calculateArea(173,788,114,37);
        info12.setAlignX(1);
        info12.setAlignY(0);
        info12.setOffsetX(r12.centerX()-300);
        info12.setOffsetY(r12.top);
        info12.setAnimationType(0);
        MaterialTextLineInfo mtl12 = new MaterialTextLineInfo(info12,null,6);
        materialTextLineInfos.add(mtl12);

        LineInfo info121 = new LineInfo();
        info121.setId("sid_"+UID.next());
        info121.setTextSize(37);
        info121.setTextColor("#FF6900");
        info121.setStr("安全性");
        info121.setFontName("庞门正道标题黑");
        RectF r121 = calculateArea(316,788,114,37);
        info121.setAlignX(1);
        info121.setAlignY(0);
        info121.setOffsetX(r121.centerX()-300);
        info121.setOffsetY(r121.top);
        info121.setAnimationType(0);
        MaterialTextLineInfo mtl121 = new MaterialTextLineInfo(info121,null,7);
        materialTextLineInfos.add(mtl121);

        LineInfo info122 = new LineInfo();
        info122.setId("sid_"+UID.next());
        info122.setTextSize(37);
        info122.setTextColor("#FF6900");
        info122.setStr("可信赖");
        info122.setFontName("庞门正道标题黑");
        RectF r122 = calculateArea(458,788,114,37);
        info122.setAlignX(1);
        info122.setAlignY(0);
        info122.setOffsetX(r122.centerX()-300);
        info122.setOffsetY(r122.top);
        info122.setAnimationType(0);
        MaterialTextLineInfo mtl122 = new MaterialTextLineInfo(info122,null,8);
        materialTextLineInfos.add(mtl122);

        LineInfo info13 = new LineInfo();
        info13.setId("sid_"+UID.next());
        info13.setTextSize(63);
        info13.setTextColor("#FF6900");
        info13.setStr("LOGO名称");
        info13.setFontName("庞门正道标题黑");
        // This name line is the only one sized 63, between the 37 labels and the 141 heading.
        RectF r13 = calculateArea(136,844,303,63);
        info13.setAlignX(1);
        info13.setAlignY(0);
        info13.setOffsetX(r13.centerX()-300);
        info13.setOffsetY(r13.top);
        info13.setAnimationType(0);
        MaterialTextLineInfo mtl13 = new MaterialTextLineInfo(info13,null,9);
        materialTextLineInfos.add(mtl13);

        LineInfo info14 = new LineInfo();
        info14.setId("sid_"+UID.next());
        info14.setTextSize(44);
        info14.setTextColor("#FF6900");
        info14.setStr("智能科技赋能金融增长");
        info14.setFontName("庞门正道标题黑");
        RectF r14 = calculateArea(84,924,432,44);
        info14.setAlignX(1);
        info14.setAlignY(0);
        info14.setOffsetX(r14.centerX()-300);
        info14.setOffsetY(r14.top);
        info14.setAnimationType(0);
        MaterialTextLineInfo mtl14 = new MaterialTextLineInfo(info14,null,10);
        materialTextLineInfos.add(mtl14);

        LineInfo info15 = new LineInfo();
        info15.setId("sid_"+UID.next());
        info15.setTextSize(37);

        info15.setTextColor("#FFFFFF");
        info15.setStr("000-0000000");
        // This smaller margin applies only to the contact line, which is also the only white text
        // besides the heading.
        info15.setWordMargin(0.02f);
        info15.setFontName("庞门正道标题黑");
        RectF r15 = calculateArea(200,1002,248,37);
        info15.setAlignX(1);
        info15.setAlignY(0);
        info15.setOffsetX(r15.centerX()-300);
        info15.setOffsetY(r15.top);
        info15.setAnimationType(0);
        // Index 11 is the last in the sequence that the background starts at 0.
        MaterialTextLineInfo mtl15 = new MaterialTextLineInfo(info15,null,11);
        materialTextLineInfos.add(mtl15);
    }
}
