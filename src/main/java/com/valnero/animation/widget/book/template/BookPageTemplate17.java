/*
 * Builds a page with the full-page background and one rotated three-paragraph block positioned
 * through getLineCenterPos.
 */
package com.valnero.animation.widget.book.template;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;

import java.util.ArrayList;

public class BookPageTemplate17 extends BookPageTemplate {

    public BookPageTemplate17() {
        pageIcon = "page_icon.png";
        picTemplates = new ArrayList<>();
        lineInfos = new ArrayList<>();

        // 背景
        BookPicTemplate picTemplate = new BookPicTemplate("page_bg.png", 0, 0, 600, 1067);
        picTemplates.add(picTemplate);

        // 鸡汤
        LineInfo lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(20);
        lineInfo.setTextColor("#000000");
        lineInfo.setBold(false);
        // The paragraphs are separated by "\n\n" empty lines. The last paragraph continues onto
        // two more short lines, the final one ending in "...".
        String str = "好的情绪，要留给最爱我们的人。\n" +
                "\n" +
                "生活中遇到糟心的事在所难免，但把坏情绪发泄到别人身上，实在是很自私的行为。一个人不应该做自己情绪的奴隶，而应该主动控制情绪。\n" +
                "\n" +
                "没有人是天生好脾气，不过是愿意包容罢了。每天回家的时候，把坏情绪都留在门外吧，最好的脾气，留给最爱的人。 放不下，就记着。\n" +
                " 舍不得，就留...";
        lineInfo.setStr(str);
        float[] xy = getLineCenterPos(200, 256, 401, 342);
        lineInfo.setOffsetX(xy[0]);
        lineInfo.setOffsetY(xy[1]);
        lineInfo.setAnimationType(0);
        lineInfo.setRotateDegree(-10);
        // The wrap width of 395 is set independently of the 401 passed as the third argument to
        // getLineCenterPos.
        lineInfo.setSubLineMaxWidth(395);
        lineInfo.setAlignX(0);
        lineInfos.add(lineInfo);

    }

}
