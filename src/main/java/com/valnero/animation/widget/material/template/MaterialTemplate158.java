/*
 * Builds a 600 by 1067 layout from three images: a full-canvas one, a 600 by 422 top band and a
 * 457 by 407 box lower down. Five text lines follow, each placed through calculateArea. Every line
 * uses alignX 1, alignY 0 and animation type 0, with offsetX measured from the canvas center at
 * 300. Image indices run 0 to 2, and text continues from 3 to 7.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate158 extends MaterialTemplate{
    public MaterialTemplate158(){

        bgColor = "#FFFFFF";

        setWidth(600f);
        setHeight(1067f);

        //图片
        ImgDrawUnit bannerImg = new ImgDrawUnit("bg.png",0f,0f,600f,1067f,0);
        imgDrawUnits.add(bannerImg);

        ImgDrawUnit bannerImg2 = new ImgDrawUnit("1.png",0f,0f,600f,422f,1);
        imgDrawUnits.add(bannerImg2);

        ImgDrawUnit bannerImg3 = new ImgDrawUnit("2.png",72f,502f,457f,407f,2);
        imgDrawUnits.add(bannerImg3);




        //文字
        LineInfo info1 = new LineInfo();
        info1.setId("sid_" + UID.next());
        info1.setTextSize(38);
        info1.setTextColor("#FFFFFF");
        info1.setStr("LOGO");
        info1.setFontName("锐字真言体");
        // Box heights track text sizes through this file: 39 for size 38 here, 107 for the 104
        // title, and 36 for the two size-36 lines.
        RectF info1Area = calculateArea(33f,28f,100f,39f);
        info1.setAlignX(1);
        info1.setAlignY(0);
        // offsetX is centerX minus 300. For example, a box centered at x 83 yields −217, which
        // puts the line left of center.
        info1.setOffsetX(info1Area.centerX()-300f);
        info1.setOffsetY(info1Area.top);
        info1.setAnimationType(0);
        MaterialTextLineInfo info1_1 = new MaterialTextLineInfo(info1,null,3);
        materialTextLineInfos.add(info1_1);

        LineInfo info2 = new LineInfo();
        info2.setId("sid_" + UID.next());
        info2.setTextSize(104);
        info2.setTextColor("#FFFFFF");
        info2.setStr("智能家居");
        // Only this line gets a shadow offset on both axes, 5 right and 8 down, with a light-blue
        // color under white text.
        info2.setShadowColor("#4FC5FF");
        info2.setShadowRadius(1);
        info2.setShadowOffsetX(5);
        info2.setShadowOffsetY(8);
        info2.setFontName("锐字真言体");
        RectF info2Area = calculateArea(92f,143f,417f,107f);
        info2.setAlignX(1);
        info2.setAlignY(0);
        info2.setOffsetX(info2Area.centerX()-300f);
        info2.setOffsetY(info2Area.top);
        info2.setAnimationType(0);
        MaterialTextLineInfo info2_1 = new MaterialTextLineInfo(info2,null,4);
        materialTextLineInfos.add(info2_1);

        LineInfo info3 = new LineInfo();
        info3.setId("sid_" + UID.next());
        info3.setTextSize(36);
        // This line and the next are the only ones that are not white; they use blue and grey
        // instead.
        info3.setTextColor("#4995FF");
        info3.setStr("——5G家庭应用新方案——");
        info3.setFontName("思源黑体 加粗");
        RectF info3Area = calculateArea(104f,284f,392f,36f);
        info3.setAlignX(1);
        info3.setAlignY(0);
        info3.setOffsetX(info3Area.centerX()-300f);
        info3.setOffsetY(info3Area.top);
        info3.setAnimationType(0);
        MaterialTextLineInfo info3_1 = new MaterialTextLineInfo(info3,null,5);
        materialTextLineInfos.add(info3_1);

        LineInfo info4 = new LineInfo();
        info4.setId("sid_" + UID.next());
        info4.setTextSize(36);
        info4.setTextColor("#A2A5B4");
        info4.setStr("高效·快速·无延迟·远程控制");
        info4.setFontName("思源黑体 加粗");
        // This box starts at x 72 and is 458 wide, matching the left edge and nearly the width of
        // the 457-wide image unit at x 72.
        RectF info4Area = calculateArea(72f,404f,458f,36f);
        info4.setAlignX(1);
        info4.setAlignY(0);
        info4.setOffsetX(info4Area.centerX()-300f);
        info4.setOffsetY(info4Area.top);
        info4.setAnimationType(0);
        MaterialTextLineInfo info4_1 = new MaterialTextLineInfo(info4,null,6);
        materialTextLineInfos.add(info4_1);

        LineInfo info5 = new LineInfo();
        info5.setId("sid_" + UID.next());
        info5.setTextSize(38);
        info5.setTextColor("#FFFFFF");
        info5.setStr("咨询热线：5550123");
        info5.setFontName("思源黑体 普通");
        RectF info5Area = calculateArea(130f,985f,339f,38f);
        info5.setAlignX(1);
        info5.setAlignY(0);
        info5.setOffsetX(info5Area.centerX()-300f);
        info5.setOffsetY(info5Area.top);
        info5.setAnimationType(0);
        MaterialTextLineInfo info5_1 = new MaterialTextLineInfo(info5,null,7);
        // The last text index is 7, continuing without a gap from the three image indices 0 to 2.
        materialTextLineInfos.add(info5_1);



    }
}
