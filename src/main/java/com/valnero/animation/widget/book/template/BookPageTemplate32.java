/*
 * Builds a page with the background picture and one body text entry of seven numbered lines in
 * black, size 18. The entry is rotated by 8 and wraps at 380. Its vertical offset comes from
 * getLineCenterPos over the box 78, 291, 443, 548, and its horizontal offset is a fixed 105.
 */
package com.valnero.animation.widget.book.template;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;

import java.util.ArrayList;

public class BookPageTemplate32 extends BookPageTemplate {
    public BookPageTemplate32() {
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
        // Items one to six end with the "\n \n" separator; item seven ends the string without one.
        String bodyStr = "1.命运就像自己的掌纹，虽然弯弯曲曲，却永远掌握在自己手中。\n \n" +
                "2.不要浪费你的生命，在你一定会后悔的地方上。\n \n" +
                "3.激情，这是鼓满船帆的风。风有时会把船帆吹断；但没有风，帆船就不能航行。\n \n" +
                "4.人是可以快乐地生活的，只是我们自己选择了复杂，选择了叹息！\n \n" +
                "5.不管从什么时候开始，重要的是开始以后不要停止；不管在什么时候结束，重要的是结束以后不要后悔。\n \n" +
                "6.抱最大的希望，为最大的努力，做最坏的打算。\n \n" +
                "7.人生最大的错误是不断担心会犯错。";
        bodyInfo.setStr(bodyStr);
        final float x = 78, y = 291, w = 443, h = 548;
        float[] pos = getLineCenterPos(x, y, w, h);
        // The fixed X of 105 sits to the right of the box's x of 78, and only pos[1] is used from
        // the call.
        bodyInfo.setOffsetX(105);
        bodyInfo.setOffsetY(pos[1]);
        bodyInfo.setAnimationType(0);
        bodyInfo.setRotateDegree(8);
        bodyInfo.setSubLineMaxWidth(380);
        bodyInfo.setAlignX(0);
        lineInfos.add(bodyInfo);

    }
}
