/*
 * Builds a fixed 600 by 1067 layout on a blue background. Four image units are placed by pixel
 * box, then three white text lines are each positioned from a box made by calculateArea and
 * wrapped in a MaterialTextLineInfo. Both kinds are appended to the inherited imgDrawUnits and
 * materialTextLineInfos lists. Their trailing integers run 0 to 6 across the two lists with no
 * gaps or repeats.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate156 extends MaterialTemplate{

    public MaterialTemplate156(){
        bgColor = "#0097F0";

        // The 300f subtracted in every offsetX below is half of this 600 width, so the two values
        // must change together.
        setWidth(600f);
        setHeight(1067f);

        //图片
        ImgDrawUnit bannerImg = new ImgDrawUnit("1.png",137f,671f,463f,395f,0);
        imgDrawUnits.add(bannerImg);

        ImgDrawUnit bannerImg2 = new ImgDrawUnit("2.png",204f,0f,396f,337f,1);
        imgDrawUnits.add(bannerImg2);

        ImgDrawUnit bannerImg3 = new ImgDrawUnit("3.png",0f,671f,462f,395f,2);
        imgDrawUnits.add(bannerImg3);

        ImgDrawUnit bannerImg4 = new ImgDrawUnit("4.png",49f,462f,497f,462f,3);
        imgDrawUnits.add(bannerImg4);

        //文字
        LineInfo info1 = new LineInfo();
        info1.setId("sid_" + UID.next());
        info1.setTextSize(121);
        info1.setTextColor("#FFFFFF");
        // The embedded newline splits the title into two lines, and lineMargin 0.1f is set only on
        // this entry.
        info1.setStr("大数据\n智能操盘");
        info1.setLineMargin(0.1f);
        info1.setFontName("锐字真言体");
        RectF info1Area = calculateArea(53f,82f,493f,285f);
        info1.setAlignX(1);
        info1.setAlignY(0);
        // offsetX is the box's horizontal center minus half the canvas width, so a box centered on
        // the canvas gives 0 and one centered at x 400 gives 100. offsetY is taken directly from
        // the box top.
        info1.setOffsetX(info1Area.centerX()-300f);
        info1.setOffsetY(info1Area.top);
        info1.setAnimationType(0);
        // Text indices continue from the image units, starting at 4 after image 3.
        MaterialTextLineInfo info1_1 = new MaterialTextLineInfo(info1,null,4);
        materialTextLineInfos.add(info1_1);

        LineInfo info2 = new LineInfo();
        info2.setId("sid_" + UID.next());
        info2.setTextSize(16);
        info2.setTextColor("#FFFFFF");
        // The two embedded newlines break this paragraph into three lines at size 16 inside a box
        // only 53 high.
        info2.setStr("WHEN THE BUSTLING AND QUIET CAUSE DISAGREEMENT, THE \nMOST BEAUTIFUL IS NOT HELPLESS TURNED, BUT ITS \nCAPABILITY. ");
        info2.setFontName("站酷小微LOGO体");
        RectF info2Area = calculateArea(53f,373f,493f,53f);
        info2.setAlignX(1);
        info2.setAlignY(0);
        info2.setOffsetX(info2Area.centerX()-300f);
        info2.setOffsetY(info2Area.top);
        info2.setAnimationType(0);
        MaterialTextLineInfo info2_1 = new MaterialTextLineInfo(info2,null,5);
        materialTextLineInfos.add(info2_1);

        LineInfo info3 = new LineInfo();
        info3.setId("sid_" + UID.next());
        info3.setTextSize(32);
        info3.setTextColor("#FFFFFF");
        info3.setStr("活动地点:杭州会议中心");
        info3.setFontName("站酷文艺体");
        RectF info3Area = calculateArea(133f,1013f,333f,32f);
        info3.setAlignX(1);
        info3.setAlignY(0);
        info3.setOffsetX(info3Area.centerX()-300f);
        info3.setOffsetY(info3Area.top);
        info3.setAnimationType(0);
        MaterialTextLineInfo info3_1 = new MaterialTextLineInfo(info3,null,6);
        materialTextLineInfos.add(info3_1);


    }
}
