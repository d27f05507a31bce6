/*
 * Sets up a page with a tilted title line and, below it, a numbered list wrapped at 400 units,
 * both over one background picture. Each LineInfo is fully configured and positioned through
 * getLineCenterPos before it is appended to lineInfos, so the list holds the title first and the
 * body second.
 */
package com.valnero.animation.widget.book.template;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;

import java.util.ArrayList;

public class BookPageTemplate19 extends BookPageTemplate {
    public BookPageTemplate19() {
        pageIcon = "page_icon.png";
        picTemplates = new ArrayList<>();
        lineInfos = new ArrayList<>();
        //背景图
        picTemplates.add(new BookPicTemplate("page_bg.png", 0, 0, 600, 1067));

        LineInfo si1 = new LineInfo();
        si1.setId("sid_" + UID.next());
        si1.setTextSize(29);
        si1.setTextColor("#000000");
        si1.setBold(true);
        si1.setStr("歌单里的伤感句子");

        float[] si1XY = getLineCenterPos(128,287,232,125);
        si1.setOffsetX(si1XY[0]);
        si1.setOffsetY(si1XY[1]);
        si1.setAnimationType(0);
        si1.setRotateDegree(-21);

        lineInfos.add(si1);

        LineInfo si2 = new LineInfo();
        si2.setId("sid_" + UID.next());
        si2.setTextSize(17);
        si2.setTextColor("#000000");
        si2.setBold(true);
        // The eight numbered items are separated by lines holding a single space, and the text
        // ends without a trailing newline.
        si2.setStr("1、宁愿清醒忍痛的放弃你，也不在爱的梦中委屈自己。\n" +
                " \n" +
                "2、其实我很少想你，很少回忆，只是在傍晚。\n" +
                " \n" +
                "3、如果那一刻重来我不哭，让他知道我可以很好。\n" +
                " \n" +
                "4、是什么在脑海挥之不去 是什么在黑夜扑朔迷离 电影散场 静静生活。\n" +
                " \n" +
                "5、谁来拥抱我保护我 或是伤害我放弃我。\n" +
                " \n" +
                "6、他不爱我，尽管如此，他还是赢走了我的心。\n" +
                " \n" +
                "7、为什么眼泪是咸的，因为那里盛满了我们的委屈和心酸。\n" +
                " \n" +
                "8、我不过是可爱，却还不够被爱。");

        float[] si2XY = getLineCenterPos(147,344,536,551);
        si2.setOffsetX(si2XY[0]);
        si2.setOffsetY(si2XY[1]);
        si2.setAnimationType(0);
        // This uses the same -21 rotation as the title, so changing only one of the two angles
        // makes the title and the list lean differently.
        si2.setRotateDegree(-21);

        si2.setSubLineMaxWidth(400);//自动分行、分行宽度为400
        si2.setAlignX(0);
        lineInfos.add(si2);
    }
}
