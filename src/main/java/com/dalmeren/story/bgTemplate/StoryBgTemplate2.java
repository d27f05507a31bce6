/*
 * Defines a 600 by 1067 layout by filling the inherited image and text lists directly rather than
 * through addDrawUnit. Three images are added with trailing numbers 0 to 2. Three text lines are
 * then each built as a LineInfo with its own generated id and an offset computed from a box, and
 * each is wrapped with a trailing number from 3 to 5.
 */
package com.dalmeren.story.bgTemplate;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class StoryBgTemplate2 extends StoryBgTemplate {
    public StoryBgTemplate2() {
        bgColor = "#FFFFFF";
        setWidth(600);
        setHeight(1067);
        setVideoArea(0, 364, 600, 338);
        ImgDrawUnit imgDrawUnit = new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0);
        imgDrawUnit.setBg(true);
        imgDrawUnits.add(imgDrawUnit);
        ImgDrawUnit logoImgDrawUnit = new ImgDrawUnit("2.png", 26, 68, 550, 203, 1);
        imgDrawUnits.add(logoImgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("3.png", 375, 763, 102, 127, 2);
        imgDrawUnits.add(imgDrawUnit);

        // A fresh LineInfo is created for each line, so reassigning title later never alters an
        // object that has already been wrapped and stored.
        LineInfo title = new LineInfo();
        title.setId("sid_" + UID.next());
        title.setTextSize(53);
        title.setTextColor("#FFFFFF");
        title.setStr("生活小帮手");
        title.setFontName("千图小兔体");
        RectF textArea = calculateArea(89, 811, 273, 64);
        title.setAlignX(1);
        title.setAlignY(0);
        // Subtracting 300, half the 600 width, gives the box centre relative to the canvas centre
        // line. If the area spans x 89 to 362, its centre is 225.5 and the offset is -74.5.
        title.setOffsetX(textArea.centerX() - 300);
        title.setOffsetY(textArea.top);
        title.setAnimationType(0);
        // The trailing numbers 3, 4 and 5 on the text lines continue after the images' 0, 1 and 2.
        MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(title, null, 3);
        materialTextLineInfos.add(materialTextLineInfo);

        title = new LineInfo();
        title.setId("sid_" + UID.next());
        title.setTextSize(53);
        title.setTextColor("#FFFFFF");
        title.setStr("烦恼都走开");
        title.setFontName("千图小兔体");
        textArea = calculateArea(239, 912, 273, 64);
        title.setAlignX(1);
        title.setAlignY(0);
        title.setOffsetX(textArea.centerX() - 300);
        title.setOffsetY(textArea.top);
        title.setAnimationType(0);
        materialTextLineInfo = new MaterialTextLineInfo(title, null, 4);
        materialTextLineInfos.add(materialTextLineInfo);

        title = new LineInfo();
        title.setId("sid_" + UID.next());
        title.setTextSize(53);
        title.setTextColor("#003380");
        title.setStr("《十万个冷知识》");
        title.setFontName("摄图摩登小方体-iFonts联名");
        textArea = calculateArea(55, 138, 436, 64);
        title.setAlignX(1);
        title.setAlignY(0);
        title.setOffsetX(textArea.centerX() - 300);
        title.setOffsetY(textArea.top);
        title.setAnimationType(0);
        materialTextLineInfo = new MaterialTextLineInfo(title, null, 5);
        materialTextLineInfos.add(materialTextLineInfo);
    }
}
