/*
 * Builds a page with only the background image and one black, tilted, left-aligned quote block.
 */
package com.valnero.animation.widget.book.template;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;

import java.util.ArrayList;

public class BookPageTemplate53 extends BookPageTemplate {
    public BookPageTemplate53() {
        this.pageIcon = "page_icon0.png";
        this.picTemplates = new ArrayList<>();
        this.lineInfos = new ArrayList<>();

        picTemplates.add(new BookPicTemplate("page_bg.png", 0, 0, 600, 1067));

        LineInfo lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(20);
        lineInfo.setTextColor("#000000");
        lineInfo.setBold(false);
        // The text ends with a trailing newline after the last quote, unlike the strings on pages
        // 50 to 52.
        lineInfo.setStr("酸甜苦辣都是营养，成功失败都是经验。\n \n人生成功的秘诀是当好机会来临时，立刻抓住它。\n \n现实是此岸，成功是彼岸，中间隔着湍急的河流，兴趣便是河上的桥，只要行动就可以通过。\n \n才华是血汗的结晶。才华是刀刃，辛苦是磨刀石。\n \n失败也是我需要的，它和成功一样有价值。\n \n业精于勤而荒于嬉，行成于思而毁于随。\n \n天才就是无止境刻苦勤奋的能力。\n");

        // Only pos[1] is used; the X offset 70 and the wrap width 400 differ from the box's first
        // and third numbers, 41 and 467.
        float[] pos = getLineCenterPos(41, 320, 467, 497);
        lineInfo.setOffsetX(70);
        lineInfo.setOffsetY(pos[1]);
        lineInfo.setAnimationType(0);
        lineInfo.setSubLineMaxWidth(400);
        lineInfo.setRotateDegree(4);
        lineInfo.setAlignX(0);
        lineInfos.add(lineInfo);
    }
}
