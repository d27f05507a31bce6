/*
 * Builds a page with only the background picture and a single body text entry of five numbered
 * items. That entry is rotated by 15, wraps at 450 and gets its vertical offset from
 * getLineCenterPos, while its horizontal offset is a fixed value.
 */
package com.valnero.animation.widget.book.template;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;

import java.util.ArrayList;

public class BookPageTemplate30 extends BookPageTemplate {
    public BookPageTemplate30() {
        pageIcon = "page_icon.png";

        picTemplates = new ArrayList<>();
        lineInfos = new ArrayList<>();

        //pictures
        BookPicTemplate bgPicInfo = new BookPicTemplate("page_bg.png", 0, 0, 600, 1067);
        picTemplates.add(bgPicInfo);

        //body info
        LineInfo bodyInfo = new LineInfo();
        bodyInfo.setId("sid_" + UID.next());
        bodyInfo.setTextSize(22);
        bodyInfo.setTextColor("#4F4F4F");
        bodyInfo.setBold(false);
        // Each item, the last one included, ends with "\n \n", which puts a line holding a single
        // space after every item.
        String bodyStr = "1.别过夏花绚烂，走进秋叶静美，秋天没有了夏天的热烈灿烂，更多的是沉静和内敛。\n \n" +
                "2.不经意间散落在一池秋水里，拨弄满池的秋晕，轻叩一帘心事，秋雨缠绵，雨打芭蕉声声不息!\n \n" +
                "3.大概是这个季节总给人一种秋殇的感觉，内心不免得会有一番对浅秋淡淡的感慨。\n \n" +
                "4.几许秋雨、几缕秋风，就把院子里的几朵菊花催开了，白白黄黄的花朵在风中摇曳着，与粉红的月季构成了一道亮丽的风景。\n \n" +
                "5.金秋的阳光温馨恬静，金秋的微风和煦轻柔，金秋的蓝天白云飘逸，金秋的田野遍地金黄。\n \n";
        bodyInfo.setStr(bodyStr);
        final float x = 45, y = 237, w = 546, h = 636;
        float[] pos = getLineCenterPos(x, y, w, h);
        // Only pos[1] is used from the call, and X is fixed at 105, so editing x or w can change
        // only the vertical offset.
        bodyInfo.setOffsetX(105);
        bodyInfo.setOffsetY(pos[1]);
        bodyInfo.setAnimationType(0);
        bodyInfo.setRotateDegree(15);
        // The wrap width of 450 is narrower than the box width w of 546.
        bodyInfo.setSubLineMaxWidth(450);
        bodyInfo.setAlignX(0);
        lineInfos.add(bodyInfo);

    }
}
