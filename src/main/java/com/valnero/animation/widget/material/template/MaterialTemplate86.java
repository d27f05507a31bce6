/*
 * Builds a fixed 600×1067 poster from three images, one rounded rectangle and three centred text
 * lines. The text entries and the shape share one index sequence from 0 to 6. The constructor adds
 * them in index order, with the shape's index 4 falling between text indexes 3 and 5. Every text
 * offset is the box centre minus 300.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate86 extends MaterialTemplate {
    public MaterialTemplate86() {
        bgColor = "#FFFFFF";
        setWidth(600);
        setHeight(1067);
        ImgDrawUnit imgDrawUnit0 = new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0);
        this.imgDrawUnits.add(imgDrawUnit0);
        // The top image spans rows 0 to 444 and the bottom image spans rows 735 to 735 + 332 =
        // 1067. The bottom one therefore ends exactly at the canvas edge.
        ImgDrawUnit imgDrawUnit1 = new ImgDrawUnit("1.png", 0, 0, 600, 444, 1);
        this.imgDrawUnits.add(imgDrawUnit1);
        ImgDrawUnit imgDrawUnit2 = new ImgDrawUnit("2.png", 0, 735, 600, 332, 2);
        this.imgDrawUnits.add(imgDrawUnit2);

        LineInfo lineInfo0 = new LineInfo();
        lineInfo0.setId("sid_" + UID.next());
        lineInfo0.setTextSize(130);
        lineInfo0.setTextColor("#ECE583");
        lineInfo0.setStr("数字金融");
        lineInfo0.setFontName("庞门正道标题黑");
        // The box spans x 57 to 544, so its centre is 300.5 and the offset is 0.5.
        RectF rectF0 = calculateArea(57, 473, 487, 130);
        lineInfo0.setAlignX(1);
        lineInfo0.setAlignY(0);
        lineInfo0.setOffsetX(rectF0.centerX() - 300);
        lineInfo0.setOffsetY(rectF0.top);
        lineInfo0.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo0 = new MaterialTextLineInfo(lineInfo0, null, 3);
        materialTextLineInfos.add(materialTextLineInfo0);

        // The rectangle's left edge and width match the title box above (57, width 487). Its
        // corner radii are 16 on both axes.
        RoundRectangle roundRectangle0 = new RoundRectangle(57, 614, 487, 68, 16, 16, "#ECE583", "", 4);
        shapes.add(roundRectangle0);

        LineInfo lineInfo1 = new LineInfo();
        lineInfo1.setId("sid_" + UID.next());
        lineInfo1.setTextSize(49);
        lineInfo1.setTextColor("#FF3F3F");
        lineInfo1.setStr("金融数字专家");
        lineInfo1.setWordMargin(0.1f);
        lineInfo1.setFontName("思源黑体 中等");
        // This 49-tall box starts 9 pixels below the 68-tall rectangle's top at y 614, so it sits
        // inside the rounded band drawn just before it.
        RectF rectF1 = calculateArea(77, 623, 445, 49);
        lineInfo1.setAlignX(1);
        lineInfo1.setAlignY(0);
        lineInfo1.setOffsetX(rectF1.centerX() - 300);
        lineInfo1.setOffsetY(rectF1.top);
        lineInfo1.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo1 = new MaterialTextLineInfo(lineInfo1, null, 5);
        materialTextLineInfos.add(materialTextLineInfo1);

        LineInfo lineInfo2 = new LineInfo();
        lineInfo2.setId("sid_" + UID.next());
        lineInfo2.setTextSize(39);
        lineInfo2.setTextColor("#ECE583");
        lineInfo2.setStr("—2021.07.18—");
        lineInfo2.setWordMargin(0.1f);
        lineInfo2.setFontName("庞门正道标题黑");
        // The box runs from x 157 to 443, so its centre is exactly 300 and the offset is 0.
        RectF rectF2 = calculateArea(157, 763, 286, 39);
        lineInfo2.setAlignX(1);
        lineInfo2.setAlignY(0);
        lineInfo2.setOffsetX(rectF2.centerX() - 300);
        lineInfo2.setOffsetY(rectF2.top);
        lineInfo2.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo2 = new MaterialTextLineInfo(lineInfo2, null, 6);
        materialTextLineInfos.add(materialTextLineInfo2);
    }
}
