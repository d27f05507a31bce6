/*
 * Builds a fixed 600×1067 poster from three images and four centred text lines, using the same
 * pattern as the neighbouring templates. The first two images both cover the full canvas at
 * indexes 0 and 1, and a smaller picture follows at index 2. Each text line gets a "sid_" id from
 * UID.next(). Each line is positioned by its box centre minus 300, with the top of the box as the
 * vertical offset. The indexes run 0 to 6 across images and text without gaps.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate88 extends MaterialTemplate {
    public MaterialTemplate88() {
        bgColor = "#FFFFFF";
        setWidth(600);
        setHeight(1067);
        ImgDrawUnit imgDrawUnit0 = new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0);
        this.imgDrawUnits.add(imgDrawUnit0);
        // This second layer has the same 0,0,600,1067 bounds as the background. It is stacked
        // directly on top of the background at index 1.
        ImgDrawUnit imgDrawUnit1 = new ImgDrawUnit("daim.png", 0, 0, 600, 1067, 1);
        this.imgDrawUnits.add(imgDrawUnit1);
        ImgDrawUnit imgDrawUnit2 = new ImgDrawUnit("1.png", 43, 499, 513, 428, 2);
        this.imgDrawUnits.add(imgDrawUnit2);

        LineInfo lineInfo0 = new LineInfo();
        lineInfo0.setId("sid_" + UID.next());
        lineInfo0.setTextSize(116);
        lineInfo0.setTextColor("#FFDB63");
        lineInfo0.setStr("数字金融");
        lineInfo0.setFontName("锐字真言体");
        // The box spans x 57 to 543, so its centre is 300 and the offset is 0.
        RectF rectF0 = calculateArea(57, 137, 486, 118);
        lineInfo0.setAlignX(1);
        lineInfo0.setAlignY(0);
        lineInfo0.setOffsetX(rectF0.centerX() - 300);
        lineInfo0.setOffsetY(rectF0.top);
        lineInfo0.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo0 = new MaterialTextLineInfo(lineInfo0, null, 3);
        materialTextLineInfos.add(materialTextLineInfo0);

        LineInfo lineInfo1 = new LineInfo();
        lineInfo1.setId("sid_" + UID.next());
        lineInfo1.setTextSize(43);
        lineInfo1.setTextColor("#FFFFFF");
        lineInfo1.setStr("主题峰会 2021.09.21");
        lineInfo1.setFontName("庞门正道标题黑");
        // The box spans x 85 to 515, a centre of 300 and an offset of 0. Its top at y 319 is 64
        // pixels below the bottom of the title box, which ends at 137 + 118 = 255.
        RectF rectF1 = calculateArea(85, 319, 430, 43);
        lineInfo1.setAlignX(1);
        lineInfo1.setAlignY(0);
        lineInfo1.setOffsetX(rectF1.centerX() - 300);
        lineInfo1.setOffsetY(rectF1.top);
        lineInfo1.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo1 = new MaterialTextLineInfo(lineInfo1, null, 4);
        materialTextLineInfos.add(materialTextLineInfo1);

        LineInfo lineInfo2 = new LineInfo();
        lineInfo2.setId("sid_" + UID.next());
        lineInfo2.setTextSize(38);
        lineInfo2.setTextColor("#FFFFFF");
        lineInfo2.setStr("—Ai数字金融发展开局—");
        lineInfo2.setFontName("庞门正道标题黑");
        // The box spans x 95 to 505, again a centre of 300. It starts at y 375, which is 13 pixels
        // below the line above, which ends at 362.
        RectF rectF2 = calculateArea(95, 375, 410, 38);
        lineInfo2.setAlignX(1);
        lineInfo2.setAlignY(0);
        lineInfo2.setOffsetX(rectF2.centerX() - 300);
        lineInfo2.setOffsetY(rectF2.top);
        lineInfo2.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo2 = new MaterialTextLineInfo(lineInfo2, null, 5);
        materialTextLineInfos.add(materialTextLineInfo2);

        LineInfo lineInfo3 = new LineInfo();
        lineInfo3.setId("sid_" + UID.next());
        lineInfo3.setTextSize(27);
        lineInfo3.setTextColor("#FFFFFF");
        lineInfo3.setStr("智/能/商/业/赋/能");
        // A word margin of 0.1 is set here. It is the only line in this file with spacing between
        // characters.
        lineInfo3.setWordMargin(0.1f);
        lineInfo3.setFontName("站酷高端黑");
        // The box spans y 967 to 995, below the picture at index 2, which ends at 499 + 428 = 927.
        // Its centre is 300.5, giving an offset of 0.5.
        RectF rectF3 = calculateArea(78, 967, 445, 28);
        lineInfo3.setAlignX(1);
        lineInfo3.setAlignY(0);
        lineInfo3.setOffsetX(rectF3.centerX() - 300);
        lineInfo3.setOffsetY(rectF3.top);
        lineInfo3.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo3 = new MaterialTextLineInfo(lineInfo3, null, 6);
        materialTextLineInfos.add(materialTextLineInfo3);
    }
}
