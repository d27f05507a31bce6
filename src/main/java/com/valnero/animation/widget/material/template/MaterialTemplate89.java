/*
 * Builds a fixed 600 by 1067 layout with a white background colour, two images and three text
 * lines, all added during construction to lists inherited from MaterialTemplate. Each element's
 * last constructor argument runs 0 through 4 in the order the elements are added, as one sequence
 * shared by images and text lines.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate89 extends MaterialTemplate {

    public MaterialTemplate89() {
        {
            bgColor = "#FFFFFF";
            setWidth(600);
            setHeight(1067);
        }
        // These locals are declared once and reassigned in each block below, so every block must
        // create a new object before adding it; reassigning fields without a new instance would
        // change an object already in a list.
        ImgDrawUnit imgDrawUnit;
        LineInfo lineInfo;
        MaterialTextLineInfo materialTextLineInfo;
        RectF rectF;
        {
            imgDrawUnit = new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0);
            imgDrawUnits.add(imgDrawUnit);
        }
        {
            imgDrawUnit = new ImgDrawUnit("1.png", 49, 227, 502, 777, 1);
            imgDrawUnits.add(imgDrawUnit);
        }
        {
            lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(122);
            lineInfo.setTextColor("#FFDB63");
            lineInfo.setStr("金融理财");
            lineInfo.setFontName("庞门正道标题黑");
            // The horizontal offset is the area's centerX minus 300, half the width set above, so
            // the value is a distance from the page's middle rather than from its left edge; the
            // area's top is used unchanged as the vertical offset.
            rectF = calculateArea(64, 78, 472, 122);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            lineInfo.setOffsetX(rectF.centerX() - 300);
            lineInfo.setOffsetY(rectF.top);
            lineInfo.setAnimationType(0);
            // The null second argument recurs in every text line here, and index 2 continues the
            // sequence after the two images at 0 and 1.
            materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 2);
            materialTextLineInfos.add(materialTextLineInfo);
        }
        {
            lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(55);
            lineInfo.setTextColor("#FFFFFF");
            lineInfo.setStr("优质项目 高额回报");
            lineInfo.setFontName("锐字真言体");
            rectF = calculateArea(66, 218, 468, 57);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            lineInfo.setOffsetX(rectF.centerX() - 300);
            lineInfo.setOffsetY(rectF.top);
            lineInfo.setAnimationType(0);
            materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 3);
            materialTextLineInfos.add(materialTextLineInfo);
        }
        {
            lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(48);
            lineInfo.setTextColor("#FFFFFF");
            lineInfo.setStr("理财专线:010–342342");
            lineInfo.setFontName("庞门正道标题黑");
            // The y of 912 puts this third line far below the first two, whose areas start at 78
            // and 218.
            rectF = calculateArea(49, 912, 504, 48);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            lineInfo.setOffsetX(rectF.centerX() - 300);
            lineInfo.setOffsetY(rectF.top);
            lineInfo.setAnimationType(0);
            materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 4);
            materialTextLineInfos.add(materialTextLineInfo);
        }
    }

}
