/*
 * Builds a page with the background picture and two text entries: a bold title and a ten-item
 * body. The title is added first, so lineInfos holds it at index 0 and the body at index 1. Both
 * entries share the same rotation of 12. The title takes both offsets from getLineCenterPos; the
 * body takes only its vertical offset from that call.
 */
package com.valnero.animation.widget.book.template;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;

import java.util.ArrayList;

public class BookPageTemplate34 extends BookPageTemplate {
    public BookPageTemplate34() {
        pageIcon = "page_icon.png";

        picTemplates = new ArrayList<>();
        lineInfos = new ArrayList<>();

        //pictures
        BookPicTemplate bgPicInfo = new BookPicTemplate("page_bg.png", 0, 0, 600, 1067);
        picTemplates.add(bgPicInfo);

        //title info
        LineInfo titleInfo = new LineInfo();
        titleInfo.setId("sid_" + UID.next());
        titleInfo.setTextSize(22);
        titleInfo.setTextColor("#000000");
        titleInfo.setBold(true);
        String titleStr = "《写意人生》";
        titleInfo.setStr(titleStr);
        // The t and b prefixes keep the title's box and result array apart from the body's, since
        // both sets of values live in one constructor scope and cannot share names.
        final float tx = 330, ty = 260, tw = 123, th = 49;
        float[] pos = getLineCenterPos(tx, ty, tw, th);
        // The title uses both elements of pos, while the body below uses only bpos[1].
        titleInfo.setOffsetX(pos[0]);
        titleInfo.setOffsetY(pos[1]);
        titleInfo.setAnimationType(0);
        // Keep this rotation equal to the body's setRotateDegree(12) if the two are meant to stay
        // parallel.
        titleInfo.setRotateDegree(12);
        lineInfos.add(titleInfo);

        //body info
        LineInfo bodyInfo = new LineInfo();
        bodyInfo.setId("sid_" + UID.next());
        bodyInfo.setTextSize(18);
        bodyInfo.setTextColor("#000000");
        bodyInfo.setBold(false);
        // Nine items end with "\n \n"; the tenth has none after it.
        String bodyStr =
                "1.困难像弹簧，你弱它就强，你强它就弱。\n \n" +
                        "2.山高路遥不足惧，最怕贪图安逸心。\n \n" +
                        "3.贪图省力的船夫，目标永远下游。\n \n" +
                        "4.机遇永远是准备好的人得到的。\n \n" +
                        "5.马行软地易失蹄，人贪安逸易失志。\n \n" +
                        "6.没有人能改变你，别人只能影响你，能改变你的只有你自己。\n \n" +
                        "7.成功是别人失败时还在坚持。\n \n" +
                        "8.信心源于实力,实力源于不断的努力。\n \n" +
                        "9.昨天已逝，明日是谜，面对今朝，尽力而为！\n \n" +
                        "10.拥有梦想只是一种智力，实现梦想才是一种能力。";
        bodyInfo.setStr(bodyStr);
        final float bx = 76, by = 303, bw = 494, bh = 627;
        float[] bpos = getLineCenterPos(bx, by, bw, bh);
        // The fixed X of 126 is set directly and does not come from bpos, so editing bx or bw
        // changes only the vertical offset.
        bodyInfo.setOffsetX(126);
        bodyInfo.setOffsetY(bpos[1]);
        bodyInfo.setAnimationType(0);
        bodyInfo.setRotateDegree(12);
        bodyInfo.setSubLineMaxWidth(400);
        bodyInfo.setAlignX(0);
        lineInfos.add(bodyInfo);

    }
}
