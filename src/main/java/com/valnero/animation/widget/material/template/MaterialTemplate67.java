/*
 * Builds a fixed 600 by 1067 poster layout in its constructor by filling the image and text lists
 * inherited from the base template. Nine image units are added first, then eight text lines, and
 * the last constructor argument of each runs as one unbroken sequence from 0 to 16 across both
 * lists. Each text line gets a freshly generated id, a font, a size, a colour and a position taken
 * from a calculated area. Two lines also get per-character styling so that part of their text is
 * drawn larger and in red.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.data.WordInfo;
import com.valnero.animation.utils.EditTextUtils;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

import java.util.ArrayList;

public class MaterialTemplate67 extends MaterialTemplate {

    /**
     * All setup happens here, so each new instance adds its own full set of units and takes eight
     * new ids from UID.
     */
    public MaterialTemplate67() {
        bgColor = "#FFFFFF";    //背景色
        // Width and height fix the canvas that every position below is laid out in; the 300 used
        // in the centred offsets is half of this 600 width.
        setWidth(600);
        setHeight(1067);

        //背景
        ImgDrawUnit bg = new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0);
        // The index passed last (0 here) starts the sequence; later image units take 1 to 8
        // without gaps or repeats, and the text lines continue it from 9.
        imgDrawUnits.add(bg);

        //底部文字背景
        ImgDrawUnit dibu = new ImgDrawUnit("dibu.png", 0, 940, 599, 127, 1);
        // Placed at y 940 with height 127, this strip ends at 1067, the bottom edge of the canvas.
        imgDrawUnits.add(dibu);

        ImgDrawUnit title = new ImgDrawUnit("title.png", 129, 160, 340, 273, 2);
        imgDrawUnits.add(title);

        ImgDrawUnit title2 = new ImgDrawUnit("title2.png", 139, 210, 340, 243, 3);
        imgDrawUnits.add(title2);

        ImgDrawUnit img0 = new ImgDrawUnit("img_0.png", 41, 24, 118, 100, 4);
        imgDrawUnits.add(img0);

        // img_0.png is reused at a different position and size; each placement is its own unit
        // with its own index.
        ImgDrawUnit img0b = new ImgDrawUnit("img_0.png", 0, 472, 92, 85, 5);
        imgDrawUnits.add(img0b);

        ImgDrawUnit img1 = new ImgDrawUnit("img_1.png", 526, 171, 67, 57, 6);
        imgDrawUnits.add(img1);

        ImgDrawUnit img2 = new ImgDrawUnit("img_2.png", 85, 137, 422, 378, 7);
        imgDrawUnits.add(img2);

        ImgDrawUnit img1b = new ImgDrawUnit("img_1.png", 493, 831, 67, 57, 8);
        imgDrawUnits.add(img1b);

        //VIP
        LineInfo lineInfo00 = new LineInfo();
        // The id is built per instance from UID.next, so two templates built one after the other
        // do not share text ids.
        lineInfo00.setId("sid_" + UID.next());   //设置id
        lineInfo00.setTextSize(123);
        lineInfo00.setTextColor("#FFF600");
        lineInfo00.setStr("VIP");
        lineInfo00.setFontName("优设标题黑");

        // The area is used only for its centre and top; the text size is set on its own line and
        // is not derived from the area.
        RectF area00 = calculateArea(210, 127, 229, 160);
        lineInfo00.setAlignX(1);
        lineInfo00.setAlignY(0);
        // With horizontal align 1 the offset is measured from the canvas centre: the area's centre
        // minus 300. An area centred on x = 300 gives 0, and one centred on x = 330 gives 30.
        lineInfo00.setOffsetX(area00.centerX() - 300f);
        lineInfo00.setOffsetY(area00.top);
        lineInfo00.setAnimationType(0);

        // The second argument is null for every text line here; 9 continues the index sequence
        // right after the last image unit, 8.
        MaterialTextLineInfo materialTextLineInfo00 = new MaterialTextLineInfo(lineInfo00, null, 9);
        materialTextLineInfos.add(materialTextLineInfo00);

        //会员招募
        LineInfo lineInfo0 = new LineInfo();
        lineInfo0.setId("sid_" + UID.next());   //设置id
        lineInfo0.setTextSize(132);
        lineInfo0.setTextColor("#FFF600");
        lineInfo0.setStr("会员招募");
        lineInfo0.setFontName("优设标题黑");

        RectF area0 = calculateArea(67, 234, 485, 171);
        lineInfo0.setAlignX(1);
        lineInfo0.setAlignY(0);
        lineInfo0.setOffsetX(area0.centerX() - 300f);
        lineInfo0.setOffsetY(area0.top);
        lineInfo0.setAnimationType(0);

        MaterialTextLineInfo materialTextLineInfo0 = new MaterialTextLineInfo(lineInfo0, null, 10);
        materialTextLineInfos.add(materialTextLineInfo0);

        //火爆进行中
        LineInfo lineInfo1 = new LineInfo();
        lineInfo1.setId("sid_" + UID.next());   //设置id
        lineInfo1.setTextSize(48);
        lineInfo1.setTextColor("#FFEB00");
        lineInfo1.setStr("火爆进行中");
        lineInfo1.setFontName("锐字真言体");

        RectF area1 = calculateArea(188, 477, 242, 49);
        lineInfo1.setAlignX(1);
        lineInfo1.setAlignY(0);
        lineInfo1.setOffsetX(area1.centerX() - 300f);
        lineInfo1.setOffsetY(area1.top);
        lineInfo1.setAnimationType(0);

        MaterialTextLineInfo materialTextLineInfo1 = new MaterialTextLineInfo(lineInfo1, null, 11);
        materialTextLineInfos.add(materialTextLineInfo1);

        //1、购物满100元可获得会员卡一张。
        LineInfo lineInfo2 = new LineInfo();
        lineInfo2.setId("sid_" + UID.next());   //设置id
        lineInfo2.setTextSize(33);
        lineInfo2.setTextColor("#FFFFFF");
        lineInfo2.setStr("1、购物满100元可获得会员卡一张。");
        lineInfo2.setFontName("思源黑体 粗体");

        RectF area2 = calculateArea(33, 580, 551, 39);
        // This line uses align 0, so its offset is the area's left edge taken as is, not a
        // distance from the centre.
        lineInfo2.setAlignX(0);
        lineInfo2.setAlignY(0);
        lineInfo2.setOffsetX(area2.left);
        lineInfo2.setOffsetY(area2.top);
        lineInfo2.setAnimationType(0);
        lineInfo2.setRenderMode(3);

        ArrayList<WordInfo> wordInfos2 = new ArrayList<>();
        lineInfo2.setWordInfos(wordInfos2);

        //根据文案拆分单个字
        ArrayList<String> strSplits = EditTextUtils.splitStrWidthEmoji(lineInfo2.getStr().replace("\n", ""));
        for (int i = 0; i < strSplits.size(); i++) {
            String c = EditTextUtils.getWord(strSplits, i);
            WordInfo wordInfo = new WordInfo();
            wordInfos2.add(wordInfo);
            wordInfo.setText(c);
            wordInfo.setFontName("思源黑体 粗体");

            // Indices 5 to 8 are four units. Split one character per unit, as the comment above
            // says, they are 1, 0, 0 and 元, so the amount is drawn red at size 39 while the rest
            // keeps the line's white at 33.
            if(i >=5 && i < 9){
                wordInfo.setColor("#FF0000");
                wordInfo.setSize(39);
            }else{
                wordInfo.setColor("#FFFFFF");
                wordInfo.setSize(33);
            }
        }

        MaterialTextLineInfo materialTextLineInfo2 = new MaterialTextLineInfo(lineInfo2, null, 12);
        materialTextLineInfos.add(materialTextLineInfo2);

        //2、会员购物再享受8折优惠
        LineInfo lineInfo3 = new LineInfo();
        lineInfo3.setId("sid_" + UID.next());   //设置id
        lineInfo3.setTextSize(33);
        lineInfo3.setTextColor("#FFFFFF");
        lineInfo3.setStr("2、会员购物再享受8折优惠");
        lineInfo3.setFontName("思源黑体 粗体");

        RectF area3 = calculateArea(33, 642, 407, 39);
        lineInfo3.setAlignX(0);
        lineInfo3.setAlignY(0);
        lineInfo3.setOffsetX(area3.left);
        lineInfo3.setOffsetY(area3.top);
        lineInfo3.setAnimationType(0);
        lineInfo3.setRenderMode(3);

        ArrayList<WordInfo> wordInfos3 = new ArrayList<>();
        lineInfo3.setWordInfos(wordInfos3);

        //根据文案拆分单个字
        ArrayList<String> strSplits00 = EditTextUtils.splitStrWidthEmoji(lineInfo3.getStr().replace("\n", ""));
        // Same per-unit build as the line above, but with its own split list and its own highlight
        // range.
        for (int i = 0; i < strSplits00.size(); i++) {
            String c = EditTextUtils.getWord(strSplits00, i);
            WordInfo wordInfo = new WordInfo();
            wordInfos3.add(wordInfo);
            wordInfo.setText(c);
            wordInfo.setFontName("思源黑体 粗体");

            // Indices 9 and 10 are 8 and 折 when split one character per unit, so the discount gets
            // the red size 39; every other unit copies the line's white 33.
            if(i >=9 && i < 11){
                wordInfo.setColor("#FF0000");
                wordInfo.setSize(39);
            }else{
                wordInfo.setColor("#FFFFFF");
                wordInfo.setSize(33);
            }
        }

        MaterialTextLineInfo materialTextLineInfo3 = new MaterialTextLineInfo(lineInfo3, null, 13);
        materialTextLineInfos.add(materialTextLineInfo3);

        //诚/邀/你/的/加/入  享/受/双/重/福 利
        LineInfo lineInfo4 = new LineInfo();
        lineInfo4.setId("sid_" + UID.next());   //设置id
        lineInfo4.setTextSize(27);
        lineInfo4.setTextColor("#FFFFFF");
        // The slashes and spaces are part of the displayed string, not separators; this line is
        // given no per-unit word list.
        lineInfo4.setStr("诚/邀/你/的/加/入  享/受/双/重/福 利");
        lineInfo4.setFontName("思源黑体 普通");

        RectF area4 = calculateArea(25, 874, 575, 28);
        lineInfo4.setAlignX(1);
        lineInfo4.setAlignY(0);
        lineInfo4.setOffsetX(area4.centerX() - 300f);
        lineInfo4.setOffsetY(area4.top);
        lineInfo4.setAnimationType(0);

        MaterialTextLineInfo materialTextLineInfo4 = new MaterialTextLineInfo(lineInfo4, null, 14);
        materialTextLineInfos.add(materialTextLineInfo4);


        //活动时间:2021.07-2021.08
        LineInfo lineInfo5 = new LineInfo();
        lineInfo5.setId("sid_" + UID.next());   //设置id
        lineInfo5.setTextSize(25);
        lineInfo5.setTextColor("#FFFFFF");
        lineInfo5.setStr("活动时间:2021.07-2021.08");
        lineInfo5.setFontName("思源黑体 普通");

        RectF area5 = calculateArea(161, 952, 294, 25);
        lineInfo5.setAlignX(1);
        lineInfo5.setAlignY(0);
        lineInfo5.setOffsetX(area5.centerX() - 300f);
        lineInfo5.setOffsetY(area5.top);
        lineInfo5.setAnimationType(0);

        MaterialTextLineInfo materialTextLineInfo5 = new MaterialTextLineInfo(lineInfo5, null, 15);
        materialTextLineInfos.add(materialTextLineInfo5);

        //特价商品不参加活动，本活动最终解释权归本商场所有
        LineInfo lineInfo6 = new LineInfo();
        lineInfo6.setId("sid_" + UID.next());   //设置id
        lineInfo6.setTextSize(19);
        lineInfo6.setTextColor("#FFFFFF");
        lineInfo6.setStr("特价商品不参加活动，本活动最终解释权归本商场所有");
        lineInfo6.setFontName("思源黑体 加粗");

        RectF area6 = calculateArea(80, 1026, 460, 19);
        lineInfo6.setAlignX(1);
        lineInfo6.setAlignY(0);
        lineInfo6.setOffsetX(area6.centerX() - 300f);
        lineInfo6.setOffsetY(area6.top);
        lineInfo6.setAnimationType(0);

        // 16 is the last index used in this template.
        MaterialTextLineInfo materialTextLineInfo6 = new MaterialTextLineInfo(lineInfo6, null, 16);
        materialTextLineInfos.add(materialTextLineInfo6);


    }
}
