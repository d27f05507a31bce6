/*
 * Builds a page from a background, three images and two text lines, a brown heading and a
 * two-paragraph body. The constructor gives the inherited pageIcon, picTemplates and lineInfos
 * fields new lists and appends the pictures in order: background, img_0, img_1, img_2. The heading
 * takes both offsets from the inherited getLineCenterPos result, while the body takes only its Y
 * offset from it.
 */
package com.valnero.animation.widget.book.template;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;

import java.util.ArrayList;

public class BookPageTemplate26 extends BookPageTemplate {
    public BookPageTemplate26() {
        this.pageIcon = "page_icon.png";
        this.picTemplates = new ArrayList<BookPicTemplate>();
        this.lineInfos = new ArrayList<LineInfo>();

        {
            BookPicTemplate picTemplate = new BookPicTemplate("page_bg.png", 0, 0, 600, 1067);
            this.picTemplates.add(picTemplate);
        }
        {
            // Each image gets its own leading pair, (43, 624), (58, 72) and (0, 315), unlike the
            // background's (0, 0).
            BookPicTemplate picTemplate = new BookPicTemplate("img_0.png", 43, 624, 160, 298);
            this.picTemplates.add(picTemplate);
        }
        {
            BookPicTemplate picTemplate = new BookPicTemplate("img_1.png", 58, 72, 483, 136);
            this.picTemplates.add(picTemplate);
        }
        {
            BookPicTemplate picTemplate = new BookPicTemplate("img_2.png", 0, 315, 598, 309);
            this.picTemplates.add(picTemplate);
        }


        {
            LineInfo lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(44);
            lineInfo.setTextColor("#6C2800");
            lineInfo.setBold(false);
            lineInfo.setStr("春天的发现");

            float[] centerPos = getLineCenterPos(188, 109, 221, 62);
            lineInfo.setOffsetX(centerPos[0]);
            lineInfo.setOffsetY(centerPos[1]);

            lineInfo.setAnimationType(0);

            this.lineInfos.add(lineInfo);
        }

        {
            LineInfo lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(22);
            lineInfo.setTextColor("#000000");
            lineInfo.setBold(false);
            lineInfo.setStr("踏青为春日郊游，也称“踏春”，一般指初春时到郊外散步游玩。旧时曾以清明节为踏青节，不过，踏青节的日期因时因地而异，\n有正月八日的，也有二月二日或三月三日的，后来则以清明出游踏青居多。春天来了，燕子从南方归来了，它一身乌黑亮丽的羽毛");

            // Only element 1 of the result is used; X is set to the literal 43, the same value as
            // the first argument, instead of centerPos[0].
            float[] centerPos = getLineCenterPos(43, 389, 512, 161);
            lineInfo.setOffsetX(43);
            lineInfo.setOffsetY(centerPos[1]);

            lineInfo.setAnimationType(0);

            lineInfo.setAlignX(0);
            // 512 matches the third argument to getLineCenterPos above.
            lineInfo.setSubLineMaxWidth(512);
            this.lineInfos.add(lineInfo);
        }
    }
}
