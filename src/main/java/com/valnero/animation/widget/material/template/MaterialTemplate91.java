/*
 * Builds a 600 by 1067 layout with a white background colour, two images, a slash-separated
 * caption line and four single-character lines of different sizes, all added during construction
 * to lists inherited from MaterialTemplate. The last constructor argument runs 0 through 6 across
 * images and text lines in creation order. Every text area here is taller than its text size: 49
 * for 35, and 153, 177, 166 and 243 for 110, 128, 120 and 175.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate91 extends MaterialTemplate {
    public MaterialTemplate91() {

        {
            bgColor = "#FFFFFF";
            setWidth(600);
            setHeight(1067);
        }
        ImgDrawUnit imgDrawUnit;
        LineInfo lineInfo;
        MaterialTextLineInfo materialTextLineInfo;
        RectF rectF;

        {
            imgDrawUnit = new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0);
            imgDrawUnits.add(imgDrawUnit);
        }
        {
            // The image's y of 534 plus its 533 equals 1067, the page height.
            imgDrawUnit = new ImgDrawUnit("1.png", 73, 534, 463, 533, 1);
            imgDrawUnits.add(imgDrawUnit);
        }
        {
            lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(35);
            lineInfo.setTextColor("#FFDB40");
            // The slashes are literal characters in the string; nothing in this constructor splits
            // on them, so changing the caption means editing them as text.
            lineInfo.setStr("诚/信/资/本/等/你/来/投");
            lineInfo.setFontName("苹方 常规");
            rectF = calculateArea(50, 23, 509, 49);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            lineInfo.setOffsetX(rectF.centerX() - 300);
            lineInfo.setOffsetY(rectF.top);
            lineInfo.setAnimationType(0);
            materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 2);
            materialTextLineInfos.add(materialTextLineInfo);
        }
        {
            lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(110);
            lineInfo.setTextColor("#FFDB40");
            lineInfo.setStr("投");
            lineInfo.setFontName("庞门正道粗黑体");
            // The four characters use x values 260, 185, 295 and 217 with rising y values 88, 195,
            // 255 and 363, so they step down the page in a zigzag rather than a straight column.
            rectF = calculateArea(260, 88, 128, 153);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            // Because the offset is centerX minus 300, an area centred left of x = 300 yields a
            // negative value, and nothing here clamps it.
            lineInfo.setOffsetX(rectF.centerX() - 300);
            lineInfo.setOffsetY(rectF.top);
            lineInfo.setAnimationType(0);
            materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 3);
            materialTextLineInfos.add(materialTextLineInfo);
        }
        {
            lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(128);
            lineInfo.setTextColor("#FFDB40");
            lineInfo.setStr("资");
            lineInfo.setFontName("庞门正道粗黑体");
            rectF = calculateArea(185, 195, 138, 177);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            lineInfo.setOffsetX(rectF.centerX() - 300);
            lineInfo.setOffsetY(rectF.top);
            lineInfo.setAnimationType(0);
            materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 4);
            materialTextLineInfos.add(materialTextLineInfo);
        }
        {
            lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(120);
            lineInfo.setTextColor("#FFDB40");
            lineInfo.setStr("理");
            lineInfo.setFontName("庞门正道粗黑体");
            rectF = calculateArea(295, 255, 120, 166);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            lineInfo.setOffsetX(rectF.centerX() - 300);
            lineInfo.setOffsetY(rectF.top);
            lineInfo.setAnimationType(0);
            materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 5);
            materialTextLineInfos.add(materialTextLineInfo);
        }
        {
            lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(175);
            lineInfo.setTextColor("#FFDB40");
            lineInfo.setStr("财");
            lineInfo.setFontName("庞门正道粗黑体");
            // This last character is the largest, at size 175 with a 175 by 243 area, and takes
            // index 6, which closes the sequence.
            rectF = calculateArea(217, 363, 175, 243);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            lineInfo.setOffsetX(rectF.centerX() - 300);
            lineInfo.setOffsetY(rectF.top);
            lineInfo.setAnimationType(0);
            materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 6);
            materialTextLineInfos.add(materialTextLineInfo);
        }
    }
}
