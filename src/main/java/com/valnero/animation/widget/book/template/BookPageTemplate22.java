/*
 * Builds a page with a short heading and a five-item list over a background picture, both turned
 * by the same 9 degrees. The heading goes into lineInfos first, then the list.
 */
package com.valnero.animation.widget.book.template;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;

import java.util.ArrayList;

public class BookPageTemplate22 extends BookPageTemplate {
    public BookPageTemplate22() {
        pageIcon = "page_icon.png";
        picTemplates = new ArrayList<>();
        lineInfos = new ArrayList<>();
        //背景图
        picTemplates.add(new BookPicTemplate("page_bg.png", 0, 0, 600, 1067));

        LineInfo si1 = new LineInfo();
        si1.setId("sid_" + UID.next());
        si1.setTextSize(33);
        si1.setTextColor("#000000");
        si1.setBold(true);
        si1.setStr("感伤句子");

        // Only the first two values of the returned array are used, as the X and Y offsets of the
        // heading.
        float[] si1XY = getLineCenterPos(262,331,138,64);
        si1.setOffsetX(si1XY[0]);
        si1.setOffsetY(si1XY[1]);
        si1.setAnimationType(0);
        si1.setRotateDegree(9);

        lineInfos.add(si1);

        LineInfo si2 = new LineInfo();
        si2.setId("sid_" + UID.next());
        si2.setTextSize(20);
        si2.setTextColor("#000000");
        si2.setBold(false);
        si2.setStr("1、醉知酒浓，醒知梦空，原来看残花凋尽也是一种痛。\n" +
                " \n" +
                "2、走过那些是是非非，结果到底是喜是悲…\n" +
                " \n" +
                "3、直到有一天，连寂寞都说累了。\n" +
                " \n" +
                "4、真的爱你，闭上眼我以为可以忘记。流下的眼泪，却没有骗到自己。\n" +
                " \n" +
                "5、这一秒最想珍惜的东西，往往是下一秒最想放弃的。");

        float[] si2XY = getLineCenterPos(199,410,389,443);
        si2.setOffsetX(si2XY[0]);
        si2.setOffsetY(si2XY[1]);
        si2.setAnimationType(0);

        // The wrap width repeats the 389 passed as the third argument to getLineCenterPos above,
        // and the rotation repeats the heading's 9 degrees. Changing one side of either pair
        // without the other breaks that match.
        si2.setSubLineMaxWidth(389);//自动分行、分行宽度为389
        si2.setRotateDegree(9);
        si2.setAlignX(0);
        lineInfos.add(si2);
    }
}
