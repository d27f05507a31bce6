/*
 * Builds a page with one background picture and a single tilted text line holding five numbered
 * quotes. The constructor creates fresh lists for the inherited pageIcon, picTemplates and
 * lineInfos fields and places the text through the inherited getLineCenterPos.
 */
package com.valnero.animation.widget.book.template;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;

import java.util.ArrayList;

public class BookPageTemplate24 extends BookPageTemplate {
    public BookPageTemplate24() {
        this.pageIcon = "page_icon.png";
        this.picTemplates = new ArrayList<BookPicTemplate>();
        this.lineInfos = new ArrayList<LineInfo>();

        {
            BookPicTemplate picTemplate = new BookPicTemplate("page_bg.png", 0, 0, 600, 1067);
            this.picTemplates.add(picTemplate);
        }

        {
            LineInfo lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(22);
            lineInfo.setTextColor("#000000");
            lineInfo.setBold(false);
            lineInfo.setStr("1. 人非要经历一番不同平时的劫难才能脱胎换骨，成为真正能解决问题的人。\n \n2. 务须咬牙厉志，蓄其气而长其志，切不可恭然自馁也\n \n3. 生活比电影狠多了，从来不给弱者安排大逆转的情节。\n \n4. 即使赚得了全世界，却失去了自己，又有什么意义呢？\n \n5. 不要把时间、财力和劳动，浪费在空洞多余的话语上。永远以用心乐观的心态去拓展自我和身外的世界。");

            // Elements 0 and 1 of the returned array become the X and Y offsets; the four inputs
            // matter only through that result.
            float[] centerPos = getLineCenterPos(185, 320, 474, 475);
            lineInfo.setOffsetX(centerPos[0]);
            lineInfo.setOffsetY(centerPos[1]);

            lineInfo.setAnimationType(0);

            // Wrapping uses 424, a different value from the 474 given to getLineCenterPos, so
            // placement and wrapping do not share a width here.
            lineInfo.setSubLineMaxWidth(424);
            lineInfo.setAlignX(0);

            // The rotation of 5 is set on this text line only; no rotation is set on the
            // background picture.
            lineInfo.setRotateDegree(5);
            this.lineInfos.add(lineInfo);
        }

    }
}
