/*
 * Builds a page with only the background image and one bold black list of eight numbered sayings,
 * rotated and left-aligned.
 */
package com.valnero.animation.widget.book.template;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;

import java.util.ArrayList;

public class BookPageTemplate7 extends BookPageTemplate {
    public BookPageTemplate7() {
        this.pageIcon = "page_icon.png";
        this.picTemplates = new ArrayList<>();
        this.lineInfos = new ArrayList<>();

        picTemplates.add(new BookPicTemplate("page_bg.png", 0, 0, 600, 1067));

        LineInfo lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(20);
        // At 19, the rotation here is larger than the angles of 4 to 6 on the other single-block
        // pages.
        lineInfo.setRotateDegree(19);
        lineInfo.setSubLineMaxWidth(440);
        lineInfo.setTextColor("#000000");
        lineInfo.setBold(true);
        // A line holding a single space separates each numbered saying, and the text ends with a
        // trailing newline.
        lineInfo.setStr("1.困难像弹簧，你弱它就强，你强它就弱。\n \n2.山高路遥不足惧，最怕贪图安逸心。\n \n3.贪图省力的船夫，目标永远下游。\n \n4.机遇永远是准备好的人得到的。\n \n5.马行软地易失蹄，人贪安逸易失志。\n \n6.没有人能改变你，别人只能影响你，能改变你的只有你自己。\n \n7.成功是别人失败时还在坚持。\n \n8.信心源于实力,实力源于不断的努力。\n");

        // The box's third number is 543 while the wrap width set above is 440; both X and Y come
        // from pos.
        float[] pos = getLineCenterPos(126, 190, 543, 570);
        lineInfo.setOffsetX(pos[0]);
        lineInfo.setOffsetY(pos[1]);
        lineInfo.setAlignX(0);
        lineInfo.setAnimationType(0);
        lineInfos.add(lineInfo);
    }
}
