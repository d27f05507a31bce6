/*
 * Builds a page with only the background image and one black, tilted, left-aligned block of
 * quotes.
 */
package com.valnero.animation.widget.book.template;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;

import java.util.ArrayList;

public class BookPageTemplate50 extends BookPageTemplate {
    public BookPageTemplate50() {
        this.pageIcon = "page_icon0.png";
        this.picTemplates = new ArrayList<>();
        this.lineInfos = new ArrayList<>();

        picTemplates.add(new BookPicTemplate("page_bg.png", 0, 0, 600, 1067));

        LineInfo lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(20);
        lineInfo.setTextColor("#000000");
        lineInfo.setBold(false);
        // Quotes are split by "\n \n", so a line holding a single space sits between each pair.
        lineInfo.setStr("成功者绝不放弃，放弃者绝不会成功。\n \n只要目标向前，你可以到任何的地方。\n \n世上唯有贫穷可以不劳而获。\n \n懒惰像生锈一样，比操劳更能消耗身体；经常用的钥匙，总是亮闪闪的。\n \n我之所以能，是因为我相信能。\n \n用笑脸来迎接悲惨的厄运，用百倍的勇气来应付一切的不幸。");

        // Only the Y value from pos is used; X is pinned to 111 and the wrap width to 354, the
        // first and third numbers of the same box.
        float[] pos = getLineCenterPos(111, 297, 354, 442);
        lineInfo.setOffsetX(111);
        lineInfo.setOffsetY(pos[1]);
        lineInfo.setAnimationType(0);
        lineInfo.setSubLineMaxWidth(354);
        lineInfo.setRotateDegree(4);
        lineInfo.setAlignX(0);
        lineInfos.add(lineInfo);
    }
}
