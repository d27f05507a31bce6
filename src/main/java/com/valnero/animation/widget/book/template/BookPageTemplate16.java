/*
 * Builds a page with two pictures, the background and then an image, plus one bold, rotated text
 * block positioned through getLineCenterPos.
 */
package com.valnero.animation.widget.book.template;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;

import java.util.ArrayList;

public class BookPageTemplate16 extends BookPageTemplate {

    public BookPageTemplate16() {
        pageIcon = "page_icon.png";
        picTemplates = new ArrayList<>();
        lineInfos = new ArrayList<>();

        // 背景
        BookPicTemplate picTemplate = new BookPicTemplate("page_bg.png", 0, 0, 600, 1067);
        picTemplates.add(picTemplate);

        // 图片
        picTemplate = new BookPicTemplate("img_0.png", 0, 0, 600, 436);
        picTemplates.add(picTemplate);

        // 文字
        LineInfo lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(25);
        lineInfo.setTextColor("#000000");
        lineInfo.setBold(true);
        // Every line ends with an explicit "\n", and several lines start with a space that is kept
        // as written.
        String str = "受伤一个字，泪。 \n" +
                "浪漫一个字，醉。\n" +
                "结婚一个字，贵。\n" +
                " 偷情一个字，罪。\n" +
                " 离婚一个字，废。\n" +
                " 再婚一个字，悔。\n" +
                " 过年一个字，费。 \n" +
                "看不开，就\n" +
                "背着。\n" +
                " 放不下，就记着。\n" +
                " 舍不得，就留...";
        lineInfo.setStr(str);
        // No wrap width or alignment is set, so the text relies on LineInfo's defaults for both.
        float[] xy = getLineCenterPos(52, 576, 413, 436);
        lineInfo.setOffsetX(xy[0]);
        lineInfo.setOffsetY(xy[1]);
        lineInfo.setAnimationType(0);
        lineInfo.setRotateDegree(6);
        lineInfos.add(lineInfo);

    }

}
