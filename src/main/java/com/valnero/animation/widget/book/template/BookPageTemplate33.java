/*
 * Builds a page with the background picture and one body text entry of nine numbered sayings. The
 * entry is rotated by -19, which is the opposite direction to the positive rotations on the
 * neighbouring pages, and it wraps at 400. Its vertical offset comes from getLineCenterPos, and
 * its horizontal offset is a fixed 117.
 */
package com.valnero.animation.widget.book.template;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;

import java.util.ArrayList;

public class BookPageTemplate33 extends BookPageTemplate {
    public BookPageTemplate33() {
        pageIcon = "page_icon.png";

        picTemplates = new ArrayList<>();
        lineInfos = new ArrayList<>();

        //pictures
        BookPicTemplate bgPicInfo = new BookPicTemplate("page_bg.png", 0, 0, 600, 1067);
        picTemplates.add(bgPicInfo);

        //body info
        LineInfo bodyInfo = new LineInfo();
        bodyInfo.setId("sid_" + UID.next());
        bodyInfo.setTextSize(18);
        bodyInfo.setTextColor("#000000");
        bodyInfo.setBold(false);
        // Eight items are followed by "\n \n"; the ninth closes the string with no separator.
        String bodyStr = "1.解决最复杂的事情往往需要最简单的方法。\n \n" +
                "2.时光就像一辆畜力车，它的速度取决于我们手中的鞭子。\n \n" +
                "3.快乐不是因为拥有的多，而是因为计较的少。\n \n" +
                "4.如果你很聪明，为什么不富有呢？\n \n" +
                "5.只有傻瓜才用双脚去试河水的深浅。\n \n" +
                "6.炫耀是需要观众的，而炫耀恰恰让我们失去观众。\n \n" +
                "7.理论是一码事，实际又是一码事。\n \n" +
                "8.知识玩转财富。\n \n" +
                "9.有人在光明中注视着阴影，有人在阴影中眺望着光明。";
        bodyInfo.setStr(bodyStr);
        final float x = 47, y = 219, w = 529, h = 641;
        float[] pos = getLineCenterPos(x, y, w, h);
        // The X offset of 117 is set directly and does not come from pos[0], so changing x or w
        // here has no effect on it.
        bodyInfo.setOffsetX(117);
        bodyInfo.setOffsetY(pos[1]);
        bodyInfo.setAnimationType(0);
        bodyInfo.setRotateDegree(-19);
        bodyInfo.setSubLineMaxWidth(400);
        bodyInfo.setAlignX(0);
        lineInfos.add(bodyInfo);

    }
}
