/*
 * Builds a page with the background picture and one body text entry of six numbered sayings,
 * rotated by -6 and wrapping at 400. The text box feeds getLineCenterPos for the vertical offset.
 * The horizontal offset repeats the box's x of 122, so the box and the text start share the same
 * value.
 */
package com.valnero.animation.widget.book.template;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;

import java.util.ArrayList;

public class BookPageTemplate35 extends BookPageTemplate {
    public BookPageTemplate35() {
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
        // Every one of the six items ends with "\n \n", the last one included.
        String bodyStr =
                "1.困难像弹簧，你弱它就强，你强它就弱。\n \n" +
                        "2.山高路遥不足惧，最怕贪图安逸心。\n \n" +
                        "3.贪图省力的船夫，目标永远下游。\n \n" +
                        "4.机遇永远是准备好的人得到的。\n \n" +
                        "5.马行软地易失蹄，人贪安逸易失志。\n \n" +
                        "6.没有人能改变你，别人只能影响你，能改变你的只有你自己。\n \n";
        bodyInfo.setStr(bodyStr);
        final float x = 122, y = 330, w = 439, h = 390;
        float[] pos = getLineCenterPos(x, y, w, h);
        // Keep this value equal to x above, because it repeats the number rather than reading it.
        bodyInfo.setOffsetX(122);
        bodyInfo.setOffsetY(pos[1]);
        bodyInfo.setAnimationType(0);
        bodyInfo.setRotateDegree(-6);
        // The wrap width of 400 is narrower than the box width w of 439.
        bodyInfo.setSubLineMaxWidth(400);
        bodyInfo.setAlignX(0);
        lineInfos.add(bodyInfo);

    }
}
