/*
 * Builds a 600 by 1067 layout from seven images: a full-canvas picture, a large lower image, two
 * 88 by 177 pieces at opposite edges, a small corner piece, a 203 by 203 square and a 152 by 89
 * piece. Three text lines follow. Text boxes come from calculateArea, offsetX is the box center
 * minus 300, and indices run 0 to 6 for images and 7 to 9 for text.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate159 extends MaterialTemplate{
    public MaterialTemplate159(){
        bgColor = "#FFFFFF";

        setWidth(600f);
        setHeight(1067f);

        //图片
        ImgDrawUnit bannerImg = new ImgDrawUnit("位图.png",0f,0f,600f,1067f,0);
        imgDrawUnits.add(bannerImg);

        ImgDrawUnit bannerImg2 = new ImgDrawUnit("1.png",58f,625f,483f,442f,1);
        imgDrawUnits.add(bannerImg2);

        // This unit and the next share the 88 by 177 size. This one starts at x 512, so its right
        // edge reaches the 600 canvas width, while the next starts at x 0.
        ImgDrawUnit bannerImg3 = new ImgDrawUnit("2.png",512f,418f,88f,177f,2);
        imgDrawUnits.add(bannerImg3);

        ImgDrawUnit bannerImg4 = new ImgDrawUnit("3.png",0f,533f,88f,177f,3);
        imgDrawUnits.add(bannerImg4);

        ImgDrawUnit bannerImg5 = new ImgDrawUnit("4.png",524f,78f,76f,89f,4);
        imgDrawUnits.add(bannerImg5);

        // The square spans y 353 to 556, and the caption line below is placed at y 571, just under
        // it.
        ImgDrawUnit bannerImg6 = new ImgDrawUnit("erweima.png",205f,353f,203f,203f,5);
        imgDrawUnits.add(bannerImg6);

        ImgDrawUnit bannerImg7 = new ImgDrawUnit("位图备份.png",53f,225f,152f,89f,6);
        imgDrawUnits.add(bannerImg7);



        //文字
        LineInfo info1 = new LineInfo();
        info1.setId("sid_" + UID.next());
        info1.setTextSize(88);
        info1.setTextColor("#6700CC");
        info1.setStr("智·慧·云");
        info1.setFontName("胡晓波男神体");
        RectF info1Area = calculateArea(121f,120f,372f,93f);
        info1.setAlignX(1);
        info1.setAlignY(0);
        info1.setOffsetX(info1Area.centerX()-300f);
        info1.setOffsetY(info1Area.top);
        info1.setAnimationType(0);
        // The first text index, 7, continues after the last image index, 6.
        MaterialTextLineInfo info1_1 = new MaterialTextLineInfo(info1,null,7);
        materialTextLineInfos.add(info1_1);

        LineInfo info2 = new LineInfo();
        info2.setId("sid_" + UID.next());
        info2.setTextSize(53);
        info2.setTextColor("#7943EC");
        info2.setStr("大数据分析云平台");
        info2.setFontName("胡晓波男神体");
        RectF info2Area = calculateArea(93f,227f,427f,56f);
        info2.setAlignX(1);
        info2.setAlignY(0);
        info2.setOffsetX(info2Area.centerX()-300f);
        info2.setOffsetY(info2Area.top);
        info2.setAnimationType(0);
        MaterialTextLineInfo info2_1 = new MaterialTextLineInfo(info2,null,8);
        materialTextLineInfos.add(info2_1);

        LineInfo info3 = new LineInfo();
        info3.setId("sid_" + UID.next());
        info3.setTextSize(23);
        info3.setTextColor("#3C3C3C");
        info3.setStr("扫一扫 了解更多");
        info3.setFontName("胡晓波男神体");
        // The size-23 caption gets a box 24 high, keeping the file's pattern of box height close
        // to text size.
        RectF info3Area = calculateArea(218f,571f,178f,24f);
        info3.setAlignX(1);
        info3.setAlignY(0);
        info3.setOffsetX(info3Area.centerX()-300f);
        info3.setOffsetY(info3Area.top);
        info3.setAnimationType(0);
        MaterialTextLineInfo info3_1 = new MaterialTextLineInfo(info3,null,9);
        materialTextLineInfos.add(info3_1);


    }
}
