/*
 * Builds a fixed story background on a 600 by 1067 white canvas, with the video area spanning the
 * full width from y 364 to 702. It adds a full-canvas background image, a rounded rectangle below
 * the video and four text lines. Each line gets a LineInfo with a fresh id, size, color and font.
 * A box from calculateArea is then turned into a center-relative X offset and a top Y offset, and
 * the line is wrapped in a MaterialTextLineInfo appended to the template's list. Only the title
 * line also builds per-piece WordInfo entries, so that two of its pieces can take another color.
 */
package com.dalmeren.story.bgTemplate;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.data.WordInfo;
import com.valnero.animation.utils.EditTextUtils;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

import java.util.ArrayList;

public class StoryBgTemplate1 extends StoryBgTemplate {

    public StoryBgTemplate1() {
        super();
        // Half of the rectangle's 75 height, so both short ends become full semicircles.
        float rectRound = 37.5f;

        bgColor = "#FFFFFF";
        setWidth(600);
        setHeight(1067);

        setVideoArea(0, 364, 600, 338);

        ImgDrawUnit drawUnit = new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0);
        drawUnit.setBg(true);
        imgDrawUnits.add(drawUnit);

        RoundRectangle bgRectangle = new RoundRectangle(161, 743, 281, 75, rectRound, rectRound, "#B2D3FF", "", 1);
        shapes.add(bgRectangle);


        LineInfo lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(88);
        lineInfo.setTextColor("#FFFFFF");
        lineInfo.setBold(true);
        lineInfo.setStr("《新闻头条》");
        lineInfo.setFontName("优设标题黑");

        RectF rectF = calculateArea(44, 93, 512, 115);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        // 300 is half the 600 width, so the offset measures the box center from the canvas center.
        // For example, if calculateArea keeps template units, a box starting at 44 with width 512
        // centers at 300 and gets offset 0.
        lineInfo.setOffsetX(rectF.centerX() - 300);
        lineInfo.setOffsetY(rectF.top);
        lineInfo.setAnimationType(0);
        lineInfo.setRenderMode(3);

        ArrayList<WordInfo> wordInfos = new ArrayList<>();
        lineInfo.setWordInfos(wordInfos);
        // Line breaks are stripped before splitting, so no WordInfo holds a newline. Each piece
        // returned by the split becomes one WordInfo below.
        ArrayList<String> strGroup = EditTextUtils.splitStrWidthEmoji(lineInfo.getStr().replace("\n", ""));
        for (int i = 0; i < strGroup.size(); i++) {
            String str = EditTextUtils.getWord(strGroup, i);
            WordInfo wordInfo = new WordInfo();
            wordInfos.add(wordInfo);
            wordInfo.setText(str);
            wordInfo.setFontName("优设标题黑");
            wordInfo.setSize(88);

            // Indices 3 and 4, the fourth and fifth pieces of the split title, get the red color;
            // every other piece stays white like the line's text color.
            if (i >= 3 && i < 5) {
                wordInfo.setColor("#FF2323");
            } else {
                wordInfo.setColor("#FFFFFF");
            }
        }

        MaterialTextLineInfo textLineInfo = new MaterialTextLineInfo(lineInfo, null, 2);
        materialTextLineInfos.add(textLineInfo);

        //第2行字
        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(38);
        lineInfo.setTextColor("#FFFFFF");
        lineInfo.setStr("您关心的就是我们关注的");
        lineInfo.setFontName("思源黑体 中等");

        rectF = calculateArea(85, 208, 430, 38);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(rectF.centerX() - 300);
        lineInfo.setOffsetY(rectF.top);
        lineInfo.setAnimationType(0);

        textLineInfo = new MaterialTextLineInfo(lineInfo, null, 3);
        materialTextLineInfos.add(textLineInfo);

        //第3行字
        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(50);
        lineInfo.setTextColor("#FFFFFF");
        lineInfo.setStr("关注我们");
        lineInfo.setFontName("庞门正道标题黑");

        // This box spans 207 to 395 and centers at 301, so under the same offset rule the line
        // sits one unit right of the canvas center.
        rectF = calculateArea(207, 758, 188, 50);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(rectF.centerX() - 300);
        lineInfo.setOffsetY(rectF.top);
        lineInfo.setAnimationType(0);

        textLineInfo = new MaterialTextLineInfo(lineInfo, null, 4);
        materialTextLineInfos.add(textLineInfo);

        //第4行字
        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(50);
        lineInfo.setTextColor("#FFFFFF");
        lineInfo.setStr("第一时间掌握新资讯");
        lineInfo.setFontName("庞门正道标题黑");

        rectF = calculateArea(90, 848, 423, 50);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(rectF.centerX() - 300);
        lineInfo.setOffsetY(rectF.top);
        lineInfo.setAnimationType(0);

        textLineInfo = new MaterialTextLineInfo(lineInfo, null, 5);
        materialTextLineInfos.add(textLineInfo);
    }
}
