/*
 * Builds a page with the full-page background, a bold title and a numbered list of six sayings.
 * Both text elements are placed through getLineCenterPos, and neither is rotated.
 */
package com.valnero.animation.widget.book.template;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;

import java.util.ArrayList;

public class BookPageTemplate15 extends BookPageTemplate {

    public BookPageTemplate15() {
        pageIcon = "page_icon.png";
        picTemplates = new ArrayList<>();
        lineInfos = new ArrayList<>();

        // 背景
        BookPicTemplate picTemplate = new BookPicTemplate("page_bg.png", 0, 0, 600, 1067);
        picTemplates.add(picTemplate);

        // 标题
        LineInfo lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(40);
        lineInfo.setTextColor("#000000");
        lineInfo.setBold(true);
        String str = "每日格言";
        lineInfo.setStr(str);
        // The title sets no sub-line width or alignment, so both stay at LineInfo's defaults. The
        // returned pair is stored as the X and then the Y offset.
        float[] xy = getLineCenterPos(29, 83, 172, 56);
        lineInfo.setOffsetX(xy[0]);
        lineInfo.setOffsetY(xy[1]);
        lineInfo.setAnimationType(0);
        lineInfos.add(lineInfo);

        // 内容
        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(27);
        lineInfo.setTextColor("#000000");
        lineInfo.setBold(false);
        // Six numbered entries are separated by " \n" lines. Some attributions sit on their own
        // line beginning with a dash, entry 5 keeps its attribution inline, and entries 2 and 4
        // have none.
        str = "1、过去属于死神，未来属于你自己。 \n" +
                "—— 雪莱\n" +
                " \n" +
                "2、永远都要记住你的人生掌握在你手中\n" +
                " \n" +
                "3、勿以恶小而为之，勿以善小而不为\n" +
                "——刘备\n" +
                " \n" +
                "4、磨砺内心比修饰外表要难的多\n" +
                " \n" +
                "5、鸟欲高飞先振翅，人求上进先读书——李若婵\n" +
                " \n" +
                "6、为了生活中努力发挥自己的作用，热爱人生吧。\n" +
                "——罗丹";
        lineInfo.setStr(str);
        // The third argument, 487, is reused as the wrap width below, so the wrapping width
        // matches this box.
        xy = getLineCenterPos(107, 159, 487, 538);
        lineInfo.setOffsetX(xy[0]);
        lineInfo.setOffsetY(xy[1]);
        lineInfo.setSubLineMaxWidth(487);
        lineInfo.setAlignX(0);
        lineInfo.setAnimationType(0);
        lineInfos.add(lineInfo);

    }

}
