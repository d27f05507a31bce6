/*
 * Builds a template of two text lines around a white rounded rectangle: a bold date line, the
 * rectangle, a dark line placed over the rectangle, and a small English line below. It sets no
 * size, background colour or images, so those keep whatever MaterialTemplate already holds. The
 * offsets still subtract 300, as if centring in a 600-wide area.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate7 extends MaterialTemplate {

    public MaterialTemplate7() {
        LineInfo li0 = new LineInfo();
        li0.setId("sid_" + UID.next());
        li0.setTextSize(98);
        li0.setTextColor("#FFFFFF");
        li0.setBold(true);
        li0.setStr("2021.06.18");
        li0.setFontName("思源黑体 粗体");
        // Only the date line is given a sub-line maximum width, here 600.
        li0.setSubLineMaxWidth(600);
        RectF screenRect = calculateArea(41, 172, 519, 76);
        li0.setAlignX(1);
        li0.setAlignY(0);
        li0.setOffsetX(screenRect.centerX() - 300);
        li0.setOffsetY(screenRect.top);
        li0.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo0 = new MaterialTextLineInfo(li0, null, 0);
        materialTextLineInfos.add(materialTextLineInfo0);

        // If the arguments are position and size, the rectangle spans x 104.2 to 497.3 and y 293.5
        // to 368.8. That encloses the second line's calculateArea input of 145, 307, 303, 40, so
        // the text sits on the white shape and both positions must move together.
        RoundRectangle roundRectangle1 = new RoundRectangle(104.2f, 293.5f, 393.1f, 75.3f, "#FFFFFF", "", 1);
        shapes.add(roundRectangle1);

        LineInfo li1 = new LineInfo();
        li1.setId("sid_" + UID.next());
        li1.setTextSize(42);
        li1.setTextColor("#010101");
        // Bold is set to false explicitly on the later lines, unlike the first line's true.
        li1.setBold(false);
        li1.setStr("全场满199减50");
        li1.setFontName("思源黑体 细体");
        RectF screenRect1 = calculateArea(145, 307, 303, 40);
        li1.setAlignX(1);
        li1.setAlignY(0);
        li1.setOffsetX(screenRect1.centerX() - 300);
        li1.setOffsetY(screenRect1.top);
        li1.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo1 = new MaterialTextLineInfo(li1, null, 2);
        materialTextLineInfos.add(materialTextLineInfo1);

        LineInfo li2 = new LineInfo();
        li2.setId("sid_" + UID.next());
        li2.setTextSize(16);
        li2.setTextColor("#FFFFFF");
        li2.setBold(false);
        li2.setStr("YOU GO PAST, BUT NO MISTAKE PAST! ");
        li2.setFontName("Hiragino Sans GB");
        RectF screenRect2 = calculateArea(133, 397, 320, 15);
        li2.setAlignX(1);
        li2.setAlignY(0);
        li2.setOffsetX(screenRect2.centerX() - 300);
        li2.setOffsetY(screenRect2.top);
        li2.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo2 = new MaterialTextLineInfo(li2, null, 2);
        materialTextLineInfos.add(materialTextLineInfo2);
    }

}
