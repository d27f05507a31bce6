/*
 * Builds a page from the background plus one wide image entry, a large bold red heading, and a
 * bold black block of poem lines, one poem per line, ending in a space-only line.
 */
package com.valnero.animation.widget.book.template;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;

import java.util.ArrayList;

public class BookPageTemplate6 extends BookPageTemplate {
    public BookPageTemplate6() {
        this.pageIcon = "page_icon.png";
        this.picTemplates = new ArrayList<>();
        this.lineInfos = new ArrayList<>();

        picTemplates.add(new BookPicTemplate("page_bg.png", 0, 0, 600, 1067));
        picTemplates.add(new BookPicTemplate("img_0.png", 0, 296, 600, 475));

        LineInfo lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(50);
        lineInfo.setTextColor("#E93E54");
        lineInfo.setBold(true);
        lineInfo.setStr("秋游相关的诗句");

        // Both slots of pos are used here, so the heading's X and Y both come from this box.
        float[] pos = getLineCenterPos(120, 61, 368, 50);
        lineInfo.setOffsetX(pos[0]);
        lineInfo.setOffsetY(pos[1]);
        lineInfo.setAnimationType(0);
        lineInfos.add(lineInfo);

        // The same variable is reused; the heading object already sits in lineInfos, so it is
        // unaffected.
        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(20);
        lineInfo.setTextColor("#000000");
        lineInfo.setBold(true);
        // The wrap width 453 equals the third number of the box passed to getLineCenterPos below.
        lineInfo.setSubLineMaxWidth(453);
        lineInfo.setStr("自古逢秋悲寂寥,我言秋日胜春朝.晴空一鹤排云上,便引诗情到碧霄.—刘禹锡《秋词》\n" +
                "碧云天,黄叶地,秋色连波,波上寒烟翠.—范仲淹《苏幕遮》\n" +
                "秋景引闲步,山游不知疲.—白居易《秋游平泉赠韦处士闲禅师》\n" +
                "落霞与孤鹜齐飞,秋水共长天一色.—唐王勃《秋日登洪府膝王阁饯别序》\n" +
                " \n");

        // The body takes both X and Y from pos, yet it is also given alignX 0, whereas pages 50 to
        // 53 set X by hand.
        pos = getLineCenterPos(143, 387, 453, 278);
        lineInfo.setOffsetX(pos[0]);
        lineInfo.setOffsetY(pos[1]);
        lineInfo.setAlignX(0);
        lineInfo.setAnimationType(0);
        lineInfos.add(lineInfo);
    }
}
