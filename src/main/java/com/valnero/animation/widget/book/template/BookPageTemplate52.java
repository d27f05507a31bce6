/*
 * Builds a page with only the background image and one black, left-aligned quote block tilted by a
 * negative angle.
 */
package com.valnero.animation.widget.book.template;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;

import java.util.ArrayList;

public class BookPageTemplate52 extends BookPageTemplate {
    public BookPageTemplate52() {
        this.pageIcon = "page_icon0.png";
        this.picTemplates = new ArrayList<>();
        this.lineInfos = new ArrayList<>();

        picTemplates.add(new BookPicTemplate("page_bg.png", 0, 0, 600, 1067));

        LineInfo lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(20);
        lineInfo.setTextColor("#000000");
        lineInfo.setBold(false);
        lineInfo.setStr("你既然认准一条道路，何必去打听要走多久。\n \n勇气是控制恐惧心理，而不是心里毫无恐惧。\n \n不举步，越不过栅栏；不迈腿，登不上高山。\n \n不知道明天干什么的人是不幸的！\n \n智者的梦再美，也不如愚人实干的脚印。\n \n不要让安逸盗取我们的生命力。");

        // Only pos[1] is read; the X offset 100 and the wrap width 400 are set independently of
        // this box, whose first and third numbers are 85 and 430.
        float[] pos = getLineCenterPos(85,286,430,446);
        lineInfo.setOffsetX(100);
        lineInfo.setOffsetY(pos[1]);
        lineInfo.setAnimationType(0);
        lineInfo.setSubLineMaxWidth(400);
        // The negative value tilts this block opposite to the positive angles used on neighbouring
        // pages.
        lineInfo.setRotateDegree(-6);
        lineInfo.setAlignX(0);
        lineInfos.add(lineInfo);
    }
}
