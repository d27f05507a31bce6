/*
 * Builds a fixed page layout in an instance initializer that runs on every construction. It sets a
 * page icon name, two pictures and one text area of five sayings, and stores them in lists
 * inherited from BookPageTemplate.
 */
package com.valnero.animation.widget.book.template;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;

import java.util.ArrayList;

/**
 * 系统模板
 */
public class BookPageTemplate36 extends BookPageTemplate {

    {
        pageIcon = "page_icon.png";
        // Fresh lists are assigned here, so each instance starts from empty lists before the
        // entries below are appended in the order written.
        picTemplates = new ArrayList<>();
        lineInfos = new ArrayList<>();

        // 背景
        picTemplates.add(new BookPicTemplate("page_bg.png", 0, 0, 600, 1067));

        // 图片0
        picTemplates.add(new BookPicTemplate("img_0.png", 0, 0, 600, 342));

        // 文字区域
        LineInfo l0 = new LineInfo();
        String id = "sid_" + UID.next();
        l0.setId(id);
        l0.setTextSize(25);
        l0.setTextColor("#000000");
        l0.setBold(false);
        l0.setStr("穿透石头的水滴，它的力量来源于日积月累。\n \n登高山务攻绝顶，赏大雪莫畏严寒。\n \n可以失败，不可以失志；可以失望，不可以绝望。\n \n谁要游戏人生，他就一事无成；谁不能主宰自己，永远是一个奴隶。\n \n我从不怀疑自己的能力，只怀疑自己有没有努力。");
        // Only position[1] is used. The x offset is fixed at 85 rather than taken from
        // position[0], and with the width limit of 450 it reaches 85 + 450 = 535, short of the 35
        // + 541 = 576 passed here.
        float[] position = getLineCenterPos(35, 376, 541, 578);
        l0.setOffsetX(85);
        l0.setOffsetY(position[1]);
        l0.setAnimationType(0);
        l0.setRotateDegree(18);
        l0.setSubLineMaxWidth(450);
        l0.setAlignX(0);
        lineInfos.add(l0);
    }

}
