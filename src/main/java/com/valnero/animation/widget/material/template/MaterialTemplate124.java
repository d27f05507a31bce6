/*
 * Builds a 600 by 1067 layout with five images and six text lines, one of which mixes font sizes
 * within the line. Most lines use the centre-based x offset, while one uses alignment 2 with an
 * offset from its box's right edge. For the mixed line, render mode 3 is set and a WordInfo list
 * is filled. The list has one entry per piece returned by EditTextUtils.splitStrWidthEmoji, and
 * each entry carries its own text, colour, font and size. The trailing integers run from 0 to 10,
 * first across the images and then across the text lines.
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

public class MaterialTemplate124 extends MaterialTemplate {

    public MaterialTemplate124() {
        this.bgColor = "#090E3C";
        float w = 600f;
        float h = 1067f;
        this.setWidth(w);
        this.setHeight(h);
        ImgDrawUnit img_bg = new ImgDrawUnit("bg.png", 0f, 0f, 600f, 1067f, 0);
        this.imgDrawUnits.add(img_bg);
        ImgDrawUnit img_yun = new ImgDrawUnit("1.png", 0f, 265f, 600f, 361f - 265f, 1);
        this.imgDrawUnits.add(img_yun);
        ImgDrawUnit img_房子 = new ImgDrawUnit("2.png", 0f, 813f, 600 , 253f, 2);
        this.imgDrawUnits.add(img_房子);
        ImgDrawUnit img_有点 = new ImgDrawUnit("3.png", 0f, 742f, 600f, 949f - 742f, 3);
        this.imgDrawUnits.add(img_有点);
        // Both dimensions are written as far edge minus near edge, which gives a 128 by 128 image
        // placed at x 443, y 613.
        ImgDrawUnit img_erweima = new ImgDrawUnit("erweima.png", 443f, 613f, 571f - 443f, 741f - 613f, 4);
        this.imgDrawUnits.add(img_erweima);

        LineInfo lineInfo_江水湖 = new LineInfo();
        lineInfo_江水湖.setId("sid_" + UID.next());
        lineInfo_江水湖.setTextSize(36);
        lineInfo_江水湖.setTextColor("#FFFFFF");
        lineInfo_江水湖.setStr("江水湖畔·一眼千里");
        lineInfo_江水湖.setWordMargin(0.06f);
        lineInfo_江水湖.setFontName("江西拙楷");
        // The box spans x 236 to 582, so its centre 409 gives an offset of 109, placing the line
        // right of centre.
        RectF recf_江水湖 = calculateArea(236f, 406f, 582f - 236f, 453f - 406f);
        lineInfo_江水湖.setAlignX(1);
        lineInfo_江水湖.setAlignY(0);
        lineInfo_江水湖.setOffsetX(recf_江水湖.centerX() - w / 2f);
        lineInfo_江水湖.setOffsetY(recf_江水湖.top);
        lineInfo_江水湖.setAnimationType(0);
        MaterialTextLineInfo item_江水湖 = new MaterialTextLineInfo(lineInfo_江水湖, null, 5);
        this.materialTextLineInfos.add(item_江水湖);

        LineInfo lineInfo_多喝 = new LineInfo();
        lineInfo_多喝.setId("sid_" + UID.next());
        lineInfo_多喝.setTextSize(16);
        lineInfo_多喝.setTextColor("#FFFFFF");
        // The newlines break this text into three lines, and each line ends with a space before
        // the break.
        lineInfo_多喝.setStr("WHEN THE BUSTLING AND QUIET CAUSE \nDISAGREEMENT, THE MOST BEAUTIFUL IS NOT \nHELPLESS TURNED, BUT ITS CAPABILITY. ");
        lineInfo_多喝.setFontName("站酷小微LOGO体");
        RectF recf_多喝 = calculateArea(148f, 466f, 572f - 148f, 519f - 466f);
        lineInfo_多喝.setAlignX(2);
        lineInfo_多喝.setAlignY(0);
        // With alignment 2, the offset comes from the box's right edge at 572, which gives 572 -
        // 600 = -28.
        lineInfo_多喝.setOffsetX(recf_多喝.right - w);
        lineInfo_多喝.setOffsetY(recf_多喝.top);
        lineInfo_多喝.setAnimationType(0);
        MaterialTextLineInfo item_多喝 = new MaterialTextLineInfo(lineInfo_多喝, null, 6);
        this.materialTextLineInfos.add(item_多喝);

        LineInfo lineInfo_匠心独创 = new LineInfo();
        lineInfo_匠心独创.setId("sid_" + UID.next());
        lineInfo_匠心独创.setTextSize(42);
        lineInfo_匠心独创.setTextColor("#FFFFFF");
        lineInfo_匠心独创.setStr("匠心独创 开启美好生活");
        lineInfo_匠心独创.setFontName("杨任东竹石体");
        RectF recf_匠心独创 = calculateArea(144f, 533f, 572f - 144f, 578f - 533f);
        lineInfo_匠心独创.setAlignX(1);
        lineInfo_匠心独创.setAlignY(0);
        lineInfo_匠心独创.setOffsetX(recf_匠心独创.centerX() - w / 2f);
        lineInfo_匠心独创.setOffsetY(recf_匠心独创.top);
        lineInfo_匠心独创.setAnimationType(0);
        MaterialTextLineInfo item_匠心独创 = new MaterialTextLineInfo(lineInfo_匠心独创, null, 7);
        this.materialTextLineInfos.add(item_匠心独创);

        LineInfo lineInfo_首付 = new LineInfo();
        lineInfo_首付.setId("sid_" + UID.next());
        lineInfo_首付.setTextSize(42);
        lineInfo_首付.setTextColor("#4F0000");
        lineInfo_首付.setStr("首付300万享400㎡");
        lineInfo_首付.setFontName("站酷小微LOGO体");
        // The box spans x 32 to 392, so its centre 212 gives an offset of -88 and places the line
        // in the left part of the lower area.
        RectF recf_首付 = calculateArea(32f, 912f, 392f - 32f, 976f - 912f);
        lineInfo_首付.setAlignX(1);
        lineInfo_首付.setAlignY(0);
        lineInfo_首付.setOffsetX(recf_首付.centerX() - w / 2f);
        lineInfo_首付.setOffsetY(recf_首付.top);
        lineInfo_首付.setAnimationType(0);
        // This line alone sets render mode 3 and carries the WordInfo list built below. The other
        // lines set neither.
        lineInfo_首付.setRenderMode(3);
        ArrayList<WordInfo> currentWordInfos = new ArrayList<>();
        lineInfo_首付.setWordInfos(currentWordInfos);
        // Newlines are removed before splitting, so the indices below count only visible pieces.
        // The size ranges in the loop depend on this exact text, so any change to setStr needs
        // matching index changes.
        ArrayList<String> pageList = EditTextUtils.splitStrWidthEmoji(lineInfo_首付.getStr().replace("\n",""));
        for (int i = 0; i < pageList.size(); i++) {
            String currentPageTexts = EditTextUtils.getWord(pageList, i);//字
            WordInfo wordInfo = new WordInfo();
            currentWordInfos.add(wordInfo);
            wordInfo.setText(currentPageTexts);
            // Every piece repeats the line's own colour and font, so only the size differs between
            // pieces.
            wordInfo.setColor("#4F0000");
            wordInfo.setFontName("站酷小微LOGO体");
            // Suppose each character becomes one piece. Then indices 2 to 4 are the three digits
            // of the first number and 7 to 9 the three digits of the second, and these are drawn
            // at 57. Indices 0, 1, 5, 6 and 10 fall to the else branch and keep 42, the line's
            // base size.
            if (i >= 2 && i < 5){
                wordInfo.setSize(57);
            }else if (i >= 7 && i < 10){
                wordInfo.setSize(57);
            } else {
                wordInfo.setSize(42);
            }
        }
        MaterialTextLineInfo item_首付 = new MaterialTextLineInfo(lineInfo_首付, null, 8);
        this.materialTextLineInfos.add(item_首付);

        LineInfo lineInfo_phone = new LineInfo();
        lineInfo_phone.setId("sid_" + UID.next());
        lineInfo_phone.setTextSize(43);
        lineInfo_phone.setTextColor("#4F0000");
        lineInfo_phone.setStr("看房热线：888888888");
        lineInfo_phone.setFontName("站酷小微LOGO体");
        // This box runs from y 986 to 1033, just below the previous box's bottom at 976. Its
        // centre at x 218 gives an offset of -82.
        RectF recf_phone = calculateArea(27f, 986f, 409f - 27f, 1033f - 986f);
        lineInfo_phone.setAlignX(1);
        lineInfo_phone.setAlignY(0);
        lineInfo_phone.setOffsetX(recf_phone.centerX() - w / 2f);
        lineInfo_phone.setOffsetY(recf_phone.top);
        lineInfo_phone.setAnimationType(0);
        MaterialTextLineInfo item_phone = new MaterialTextLineInfo(lineInfo_phone, null, 9);
        this.materialTextLineInfos.add(item_phone);

        LineInfo lineInfo_kongjian = new LineInfo();
        lineInfo_kongjian.setId("sid_" + UID.next());
        lineInfo_kongjian.setTextSize(42);
        lineInfo_kongjian.setTextColor("#4F0000");
        // The newline gives two lines, set in a 128 by 100 box on the right side. Its centre at x
        // 518 gives an offset of 218.
        lineInfo_kongjian.setStr("246㎡\n舒适空间");
        lineInfo_kongjian.setFontName("站酷庆科黄油体");
        RectF recf_kongjian = calculateArea(454f, 924f, 582f - 454f, 1024f - 924f);
        lineInfo_kongjian.setAlignX(1);
        lineInfo_kongjian.setAlignY(0);
        lineInfo_kongjian.setOffsetX(recf_kongjian.centerX() - w / 2f);
        lineInfo_kongjian.setOffsetY(recf_kongjian.top);
        lineInfo_kongjian.setAnimationType(0);
        MaterialTextLineInfo item_kongjian = new MaterialTextLineInfo(lineInfo_kongjian, null, 10);
        this.materialTextLineInfos.add(item_kongjian);

    }
}
