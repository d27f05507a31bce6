/*
 * Builds a 600 by 1067 poster in the constructor by filling the inherited image, shape and
 * text-line lists. It adds a full-size backdrop, then a thick outlined frame with a filled panel
 * inside it and a strip image. Four stacked headline lines follow, then a rectangle whose two
 * corner arguments are half its height, with a line of text over it, and a last line lower down.
 * The trailing numbers run from 0 to 10 across all three lists in the order the elements are
 * added. Every text line takes its offsets from calculateArea's rectangle with the same formula.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate107 extends MaterialTemplate{
    public MaterialTemplate107() {
        this.bgColor = "#FFFFFF";
        this.setWidth(600);
        this.setHeight(1067);

        //imgs
        {
            //bg.png
            ImgDrawUnit imgDrawUnit;
            // The box 0, 0, 600, 1067 is exactly the canvas size set above, so this image covers
            // the whole poster area.
            imgDrawUnit = new ImgDrawUnit("bg.png",0,0,600,1067,0);
            imgDrawUnits.add(imgDrawUnit);

        }

        //shapes
        {
            RoundRectangle roundRect;

             //圆角矩形
             roundRect = new RoundRectangle(55,69,490,930,0,0,"", "#FFFFFF",1);
            // A stroke width of 33 is much wider than the 1 used in the other templates. The
            // filled panel added next starts 44 in from this frame's left edge (99 − 55) and 46
            // below its top (115 − 69).
            roundRect.setStrokeWidth(33);
             shapes.add(roundRect);

             //圆角矩形
             roundRect = new RoundRectangle(99,115,401,838,0,0,"#FFFFFF", "",2);
             shapes.add(roundRect);

            //3.png
            ImgDrawUnit imgDrawUnit;
            // This image is added inside the shapes block, so its number 3 follows the two
            // rectangles. It lies in the gap between the headline that ends at 551 (438 + 113) and
            // the line that starts at 616.
            imgDrawUnit = new ImgDrawUnit("3.png",127,574,345,25,3);
            imgDrawUnits.add(imgDrawUnit);
        }

        {
            MaterialTextLineInfo textLine;
            LineInfo lineInfo;
            RectF area;
            lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(63);
            lineInfo.setTextColor("#000000");
            lineInfo.setStr("LOGO");
            lineInfo.setFontName("锐字真言体");
            // The centre is 208 + 183 / 2 = 299.5, so if the rectangle keeps the box the offset is
            // −0.5, essentially the canvas middle.
            area =  calculateArea(208, 173, 183, 86);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            lineInfo.setOffsetX(area.centerX() - 300);
            lineInfo.setOffsetY(area.top);
            lineInfo.setAnimationType(0);
            textLine = new MaterialTextLineInfo(lineInfo,null,4);
            materialTextLineInfos.add(textLine);

            lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(88);
            lineInfo.setTextColor("#FF5B5B");
            lineInfo.setStr("隆重开业");
            lineInfo.setFontName("庞门正道标题黑");
            // The headline boxes stack downward, from 338 to 426 and then from 438 to 551, each
            // with a text size close to its box height (88 for 88, 110 for 113).
            area =  calculateArea(139, 338, 330, 88);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            lineInfo.setOffsetX(area.centerX() - 300);
            lineInfo.setOffsetY(area.top);
            lineInfo.setAnimationType(0);
            textLine = new MaterialTextLineInfo(lineInfo,null,5);
            materialTextLineInfos.add(textLine);

            lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(110);
            lineInfo.setTextColor("#FFC558");
            lineInfo.setStr("大酬宾");
            lineInfo.setFontName("锐字真言体");
            area =  calculateArea(131, 438, 338, 113);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            lineInfo.setOffsetX(area.centerX() - 300);
            lineInfo.setOffsetY(area.top);
            lineInfo.setAnimationType(0);
            textLine = new MaterialTextLineInfo(lineInfo,null,6);
            materialTextLineInfos.add(textLine);

            lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(45);
            lineInfo.setTextColor("#000000");
            lineInfo.setStr("新品上市全场5折");
            lineInfo.setFontName("思源黑体 加粗");
            area =  calculateArea(128, 616, 351, 46);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            lineInfo.setOffsetX(area.centerX() - 300);
            lineInfo.setOffsetY(area.top);
            lineInfo.setAnimationType(0);
            textLine = new MaterialTextLineInfo(lineInfo,null,7);
            materialTextLineInfos.add(textLine);
        }

        {
            RoundRectangle roundRect;

            //圆角矩形
            roundRect = new RoundRectangle(118,678,354,88,44,44,"#5C89FF", "",8);
            shapes.add(roundRect);
        }

        {
            MaterialTextLineInfo textLine;
            LineInfo lineInfo;
            RectF area;
            lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(38);
            lineInfo.setTextColor("#FFFFFF");
            lineInfo.setStr("全场满500减200");
            lineInfo.setFontName("思源黑体 加粗");
            // This text box, 147 to 445 across and 703 to 742 down, lies within the rectangle's
            // 118 to 472 and 678 to 766. Their horizontal centres, 296 and 295, nearly match.
            area =  calculateArea(147, 703, 298, 39);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            lineInfo.setOffsetX(area.centerX() - 300);
            lineInfo.setOffsetY(area.top);
            lineInfo.setAnimationType(0);
            textLine = new MaterialTextLineInfo(lineInfo,null,9);
            materialTextLineInfos.add(textLine);

            lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(32);
            lineInfo.setTextColor("#5C89FF");
            lineInfo.setStr("活动时间:2021.08.21");
            lineInfo.setFontName("思源黑体 加粗");
            // This box lies inside the white panel, which ends at 953 (115 + 838), and it takes
            // the same blue as the rectangle above.
            area =  calculateArea(141, 884, 318, 32);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            lineInfo.setOffsetX(area.centerX() - 300);
            lineInfo.setOffsetY(area.top);
            lineInfo.setAnimationType(0);
            textLine = new MaterialTextLineInfo(lineInfo,null,10);
            materialTextLineInfos.add(textLine);
        }
    }
}
