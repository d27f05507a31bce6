/*
 * Builds a fixed book page: one background picture and two text lines, a bold title and a
 * ten-entry body, both tilted by 6 degrees. Each line gets a fresh id from UID, and only the
 * vertical result of getLineCenterPos is used to place it.
 */
package com.valnero.animation.widget.book.template;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;

import java.util.ArrayList;

public class BookPageTemplate8 extends BookPageTemplate {

    public BookPageTemplate8() {
        super();

        pageIcon = "page_icon.png";
        // Fresh lists replace anything the parent constructor stored in these fields, so this page
        // holds only the items added below.
        picTemplates = new ArrayList<>();
        lineInfos = new ArrayList<>();

        // 背景
        BookPicTemplate bgTemplate = new BookPicTemplate("page_bg.png", 0, 0, 600, 1067);
        picTemplates.add(bgTemplate);

        // 标题
        LineInfo l = new LineInfo();
        l.setId("sid_" + UID.next());
        l.setTextSize(30);
        l.setTextColor("#666666");
        l.setBold(true);
        l.setStr("《励志语录》");
        float[] pos = getLineCenterPos(45, 210, 546, 100);
        // X stays pinned at the box's left edge, 45, while Y comes from pos[1].
        l.setOffsetX(45);
        l.setOffsetY(pos[1]);
        l.setAnimationType(0);
        l.setRotateDegree(6);
        lineInfos.add(l);

        l = new LineInfo();
        l.setId("sid_" + UID.next());
        l.setTextSize(20);
        l.setTextColor("#666666");
        l.setBold(false);
        // Each "\n \n" puts a line holding only a space between the ten numbered entries.
        l.setStr("1、雄心志四海，万里望风尘。\n \n2、一切的成就，一切的财富，都始于一个意念。\n \n3、人惟患无志，有志无有不成者。\n \n4、只要你相信，奇迹一定会实现。\n \n5、智者的梦再美，也不如愚人实干的脚印。\n \n6、儿童有无抱负，这无关紧要，可成年人则不可胸无大志。\n \n7、沧海可填山可移，男儿志气当如斯。\n \n8、只要精神不滑坡，办法总比困难多\n \n9、立志是事业的大门，工作是登门入室的旅程。\n \n10、燕雀安知鸿鹄之志哉。");
        pos = getLineCenterPos(85, 237, 546, 636);
        l.setOffsetX(85);
        l.setOffsetY(pos[1]);
        l.setAnimationType(0);
        l.setRotateDegree(6);
        l.setSubLineMaxWidth(450);
        l.setAlignX(0);
        lineInfos.add(l);
    }
}
