/*
 * Builds a page preset with five pictures, a bold black title and a ten-item list. Pictures are
 * appended with page_bg.png first and then img_3 down to img_0, and the title line is added before
 * the list.
 */
package com.valnero.animation.widget.book.template;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;

import java.util.ArrayList;

public class BookPageTemplate48 extends BookPageTemplate {

    public BookPageTemplate48() {
        pageIcon = "page_icon.png";
        picTemplates = new ArrayList<>();
        lineInfos = new ArrayList<>();
        picTemplates.add(new BookPicTemplate("page_bg.png", 0, 0, 600, 1067));
        picTemplates.add(new BookPicTemplate("img_3.png", 58, 93, 435, 111));
        picTemplates.add(new BookPicTemplate("img_2.png", 42, 284, 515, 543));
        picTemplates.add(new BookPicTemplate("img_1.png", 459, 763, 120, 128));
        picTemplates.add(new BookPicTemplate("img_0.png", 18, 284, 81, 107));

        LineInfo line0 = new LineInfo();
        line0.setId("sid_" + UID.next());
        line0.setTextSize(43);
        // The title is black here, the same color as the body text below.
        line0.setTextColor("#000000");
        line0.setBold(true);
        line0.setStr("《饮食事项》");
        float[] line0Pos = getLineCenterPos(148, 119, 255, 59);
        line0.setOffsetX(line0Pos[0]);
        line0.setOffsetY(line0Pos[1]);
        line0.setAnimationType(0);
        lineInfos.add(line0);

        LineInfo line1 = new LineInfo();
        line1.setId("sid_" + UID.next());
        line1.setTextSize(22);
        line1.setTextColor("#000000");
        line1.setBold(false);
        // Items are separated by single \n with no space-only spacer lines, each item carries its
        // own number inside the string, and a trailing newline ends it.
        line1.setStr("1.白开水是小学生的最佳饮品\n2.长期过量吃冷饮有损健康\n3.易拉罐饮料对小学生有危害\n4.长期饮用纯净水会染疾病\n5.彩色汽水会影响体格发育\n6.膨化食品尽量少吃或不吃\n7.营养补品千万不能随意吃\n8.常吃果冻会阻碍营养吸收\n9.可乐、咖啡小学生不宜多喝\n10.洋快餐营养单一不可多吃\n");
        float[] line1Pos = getLineCenterPos(123, 359, 400, 349);
        // X 123 and wrap width 400 repeat the box's first and third arguments, so body lines wrap
        // before x = 523.
        line1.setOffsetX(123);
        line1.setOffsetY(line1Pos[1]);
        line1.setAnimationType(0);
        line1.setSubLineMaxWidth(400);
        line1.setAlignX(0);
        lineInfos.add(line1);
    }
}
