/*
 * Builds a page holding a full-page background and one list of nine numbered sentences, turned by
 * 6 degrees.
 */
package com.valnero.animation.widget.book.template;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;

import java.util.ArrayList;

public class BookPageTemplate20 extends BookPageTemplate {
    public BookPageTemplate20() {
        pageIcon = "page_icon.png";
        picTemplates = new ArrayList<>();
        lineInfos = new ArrayList<>();
        //背景图
        picTemplates.add(new BookPicTemplate("page_bg.png", 0, 0, 600, 1067));

        LineInfo si1 = new LineInfo();
        si1.setId("sid_" + UID.next());
        si1.setTextSize(17);
        si1.setTextColor("#000000");
        si1.setBold(false);
        // The items are separated by lines holding only a space, and the last item has no such
        // line after it.
        si1.setStr("1、委屈多了，给我再甜的糖我也会扔掉。\n" +
                " \n" +
                "2、谁的寂寞，覆我华裳。谁的华裳，覆我肩膀。\n" +
                " \n" +
                "3、以后的以后，是否仅有我一人走走停停。\n" +
                " \n" +
                "4、一个人的单程旅途，一个人的朝朝暮暮，一个人的韶华倾负。\n" +
                " \n" +
                "5、你就像掉进厕所的手机，不要可惜，要了恶心。\n" +
                " \n" +
                "6、一生都在错过，哪有什么可后悔的。\n" +
                " \n" +
                "7、你是我猜不到的不知所措，我是你想不到的无关痛痒。\n" +
                " \n" +
                "8、爱上你是一个错，我宁愿永远的错下去。\n" +
                " \n" +
                "9、新伤覆旧伤，盖不及，修不好，唯有勇敢是唯一自救武器。");

        // Only the first two values returned by getLineCenterPos are kept, as the X and Y offsets.
        // The 436 passed here is larger than the 400 wrap width set below.
        float[] si1XY = getLineCenterPos(218,254,436,585);
        si1.setOffsetX(si1XY[0]);
        si1.setOffsetY(si1XY[1]);
        si1.setAnimationType(0);
        si1.setRotateDegree(6);

        si1.setSubLineMaxWidth(400);//自动分行、分行宽度为400
        si1.setAlignX(0);
        lineInfos.add(si1);
    }
}
