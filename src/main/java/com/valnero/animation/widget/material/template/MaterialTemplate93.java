/*
 * Builds a 600 by 1067 layout from four image units and three text lines, all added in the
 * constructor. Each text line gets a fresh "sid_" id and its styling before it is appended to
 * materialTextLineInfos. Its offsets come from a calculateArea box: the box centre minus 300, half
 * the canvas width, horizontally, and the box top vertically.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate93 extends MaterialTemplate {
    public MaterialTemplate93() {
        bgColor = "#FFFFFF";
        setWidth(600);
        setHeight(1067);

        ImgDrawUnit bg = new ImgDrawUnit("bg.png",0,0,600,1067, 0);
        imgDrawUnits.add(bg);

        // The image units take indices 0 to 3 in the order they are added, and the text lines
        // continue from 4 to 6.
        ImgDrawUnit max = new ImgDrawUnit("1.png",0,0,600,429,1);
        imgDrawUnits.add(max);

        ImgDrawUnit avatar = new ImgDrawUnit("2.png",14,82,572,962,2);
        imgDrawUnits.add(avatar);

        // The info11 text box (x 178 to 423, y 555 to 591) lies wholly inside this image's area (x
        // 79 to 521, y 534 to 614).
        ImgDrawUnit switchPic = new ImgDrawUnit("3.png",79,534,442,80,3);
        imgDrawUnits.add(switchPic);

        LineInfo info10 = new LineInfo();
        info10.setId("sid_"+UID.next());
        info10.setTextSize(110);

        info10.setTextColor("#DAC18D");
        // Two lines of size 110 need 220 in height, which fits the 235-high box computed below.
        info10.setStr("专业理财\n安全高效");

        info10.setFontName("站酷小微LOGO体");
        RectF r10 = calculateArea(80,189,440,235);
        info10.setAlignX(1);
        info10.setAlignY(0);
        info10.setOffsetX(r10.centerX()-300);
        info10.setOffsetY(r10.top);
        info10.setAnimationType(0);
        MaterialTextLineInfo mtl10 = new MaterialTextLineInfo(info10,null,4);
        materialTextLineInfos.add(mtl10);

        LineInfo info11 = new LineInfo();
        info11.setId("sid_"+UID.next());
        info11.setTextSize(33);
        // This is the only dark text colour here; the other two lines use lighter gold and cream
        // tones.
        info11.setTextColor("#454545");
        info11.setStr("互联网财富顾问");
        info11.setFontName("站酷小微LOGO体");
        RectF r11 = calculateArea(178,555,245,36);
        info11.setAlignX(1);
        info11.setAlignY(0);
        info11.setOffsetX(r11.centerX()-300);
        info11.setOffsetY(r11.top);
        info11.setAnimationType(0);
        MaterialTextLineInfo mtl11 = new MaterialTextLineInfo(info11,null,5);
        materialTextLineInfos.add(mtl11);

        LineInfo info12 = new LineInfo();
        info12.setId("sid_"+UID.next());
        info12.setTextSize(33);
        info12.setTextColor("#FFECC6");
        // Its box at y 659 to 695 lies within the area of 2.png, which spans y 82 to 1044.
        info12.setStr("财富热线:000-0000000000");
        info12.setFontName("站酷小微LOGO体");
        RectF r12 = calculateArea(121,659,358,36);
        info12.setAlignX(1);
        info12.setAlignY(0);
        info12.setOffsetX(r12.centerX()-300);
        info12.setOffsetY(r12.top);
        info12.setAnimationType(0);
        MaterialTextLineInfo mtl12 = new MaterialTextLineInfo(info12,null,6);
        materialTextLineInfos.add(mtl12);
    }
}
