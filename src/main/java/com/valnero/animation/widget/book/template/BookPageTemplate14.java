/*
 * Builds a page with the full-page background and one rotated paragraph positioned through
 * getLineCenterPos.
 */
package com.valnero.animation.widget.book.template;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;

import java.util.ArrayList;

public class BookPageTemplate14 extends BookPageTemplate {

    public BookPageTemplate14() {
        pageIcon = "page_icon.png";
        picTemplates = new ArrayList<>();
        lineInfos = new ArrayList<>();

        // 背景
        BookPicTemplate picTemplate = new BookPicTemplate("page_bg.png", 0, 0, 600, 1067);
        picTemplates.add(picTemplate);

        // 鸡汤
        LineInfo lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(25);
        lineInfo.setTextColor("#000000");
        lineInfo.setBold(false);
        // The two sentences are joined by a space, not a newline, so the text forms one paragraph
        // broken only by wrapping.
        String str = "人的一生，有许多事情，是需要放在心里慢慢回味的，过去的就莫要追悔，一切向前看吧 " +
                "任何打击都不足以成为你堕落的借口，即使你改变不了这个世界，你却依然可以改变自己，选择条正确的路永远走下去。";
        lineInfo.setStr(str);
        float[] xy = getLineCenterPos(210, 337, 412, 327);
        lineInfo.setOffsetX(xy[0]);
        lineInfo.setOffsetY(xy[1]);
        // The wrap width of 352 is set separately from, and is smaller than, the 412 passed as the
        // third argument to getLineCenterPos.
        lineInfo.setSubLineMaxWidth(352);
        lineInfo.setRotateDegree(-5);
        lineInfo.setAlignX(0);
        lineInfo.setAnimationType(0);
        lineInfos.add(lineInfo);

    }

}
