/*
 * Builds a page with the full-page background and a single rotated quotation line positioned
 * through getLineCenterPos.
 */
package com.valnero.animation.widget.book.template;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;

import java.util.ArrayList;

public class BookPageTemplate11 extends BookPageTemplate {

    public BookPageTemplate11() {
        pageIcon = "page_icon.png";
        picTemplates = new ArrayList<>();
        lineInfos = new ArrayList<>();

        // 背景
        BookPicTemplate picTemplate = new BookPicTemplate("page_bg.png", 0, 0, 600, 1067);
        picTemplates.add(picTemplate);

        // 语录
        LineInfo lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(40);
        lineInfo.setTextColor("#000000");
        lineInfo.setBold(false);
        // The three clauses are joined with no newline, so any line breaks come only from wrapping
        // at the 467 width set below.
        String str = "生活需要爱，没有爱，那些受灾的人们生活将永远悲惨；" +
                "生活需要爱，爱就像调味料，使生活这道菜充满滋味；" +
                "生活需要爱，爱让生活永远充满光明。";
        lineInfo.setStr(str);
        float[] xy = getLineCenterPos(160, 394, 467, 494);
        lineInfo.setOffsetX(xy[0]);
        lineInfo.setOffsetY(xy[1]);
        lineInfo.setAlignX(0);
        lineInfo.setSubLineMaxWidth(467);
        // A positive 7 is passed as the rotation; the other settings follow the same pattern as
        // the other pages.
        lineInfo.setRotateDegree(7);
        lineInfo.setAnimationType(0);
        lineInfos.add(lineInfo);

    }

}
