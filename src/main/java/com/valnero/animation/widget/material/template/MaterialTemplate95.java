/*
 * Builds a fixed 600 by 1067 poster entirely in the constructor by filling the inherited image,
 * shape and text lists. The poster has a background image, a red lower panel, four large glyphs in
 * a two-by-two grid, a banner, a caption bent along an arc, three pill labels with text, a divider
 * and two footer lines. Every text element is placed the same way: calculateArea yields a box in
 * canvas pixels, and the box's centre x minus 300 and its top become the line's offsets. The
 * trailing integer on each element runs 0 to 19 without repeats, in the order the elements are
 * added.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.path.ArcTextPath;
import com.valnero.animation.widget.material.shape.Line;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate95 extends MaterialTemplate{

    public MaterialTemplate95() {
        bgColor = "#FFFFFF";
        setWidth(600);
        setHeight(1067);
        // The background image matches the 600 by 1067 canvas set just above, so changing the
        // canvas size means changing this box too.
        ImgDrawUnit bgImg = new ImgDrawUnit("bg.png",0,0,600,1067,0);
        imgDrawUnits.add(bgImg);

        // The panel starts at y 578 and is 489 tall, so 578 + 489 = 1067 puts its bottom exactly
        // on the canvas edge.
        RoundRectangle shape578 = new RoundRectangle(0,578,600,489,0,0,"#FF0000","",1);
        shapes.add(shape578);

        ImgDrawUnit imgDrawUnit = new ImgDrawUnit("1.png",153,1015,37,37,2);
        imgDrawUnits.add(imgDrawUnit);

        ImgDrawUnit imgDrawUnit2 = new ImgDrawUnit("2.png",64,708,473,113,3);
        imgDrawUnits.add(imgDrawUnit2);

        LineInfo lineInfo = new LineInfo();
        lineInfo.setId("sid_"+  UID.next());
        lineInfo.setTextSize(219);
        lineInfo.setTextColor("#FF0000");
        lineInfo.setStr("投");
        lineInfo.setFontName("思源黑体 加粗");
        // The four glyphs sit in a grid with columns at x 60 and 333 and rows at y 44 and 303;
        // each box is 219 square, equal to the text size, so it holds one glyph.
        RectF area = calculateArea(60,44,219,219);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        // Subtracting 300, half the 600 width, turns the box centre into an offset from the
        // canvas's vertical centre line; for example, a box spanning x 60 to 279 has centre 169.5
        // and gives an offset of -130.5.
        lineInfo.setOffsetX(area.centerX()-300);
        lineInfo.setOffsetY(area.top);
        lineInfo.setAnimationType(0);
        MaterialTextLineInfo materialLineInfo = new MaterialTextLineInfo(lineInfo,null,4);
        materialTextLineInfos.add(materialLineInfo);

        LineInfo lineInfo2 = new LineInfo();
        lineInfo2.setId("sid_"+  UID.next());
        lineInfo2.setTextSize(219);
        lineInfo2.setTextColor("#FF0000");
        lineInfo2.setStr("资");
        lineInfo2.setFontName("思源黑体 加粗");
        RectF area2 = calculateArea(333,44,219,219);
        lineInfo2.setAlignX(1);
        lineInfo2.setAlignY(0);
        lineInfo2.setOffsetX(area2.centerX()-300);
        lineInfo2.setOffsetY(area2.top);
        lineInfo2.setAnimationType(0);
        MaterialTextLineInfo materialLineInfo2 = new MaterialTextLineInfo(lineInfo2,null,5);
        materialTextLineInfos.add(materialLineInfo2);

        LineInfo lineInfo4 = new LineInfo();
        lineInfo4.setId("sid_"+  UID.next());
        lineInfo4.setTextSize(219);
        lineInfo4.setTextColor("#FF0000");
        lineInfo4.setStr("理");
        lineInfo4.setFontName("思源黑体 加粗");
        RectF area3 = calculateArea(64,303,219,219);
        lineInfo4.setAlignX(1);
        lineInfo4.setAlignY(0);
        lineInfo4.setOffsetX(area3.centerX()-300);
        lineInfo4.setOffsetY(area3.top);
        lineInfo4.setAnimationType(0);
        MaterialTextLineInfo materialLineInfo4 = new MaterialTextLineInfo(lineInfo4,null,6);
        materialTextLineInfos.add(materialLineInfo4);

        LineInfo lineInfo6 = new LineInfo();
        lineInfo6.setId("sid_"+  UID.next());
        lineInfo6.setTextSize(219);
        lineInfo6.setTextColor("#FF0000");
        lineInfo6.setStr("财");
        lineInfo6.setFontName("思源黑体 加粗");
        RectF area4 = calculateArea(333,303,219,219);
        lineInfo6.setAlignX(1);
        lineInfo6.setAlignY(0);
        lineInfo6.setOffsetX(area4.centerX()-300);
        lineInfo6.setOffsetY(area4.top);
        lineInfo6.setAnimationType(0);
        MaterialTextLineInfo materialLineInfo6 = new MaterialTextLineInfo(lineInfo6,null,7);
        materialTextLineInfos.add(materialLineInfo6);

        // The corner radius 35 is half the 70 height, which gives the outline semicircular ends.
        // Here the first colour is empty and the second is set, together with a stroke width of 1.
        RoundRectangle shape599 = new RoundRectangle(20,599,538,70,35,35,"","#FFFFFF",8);
        shape599.setStrokeWidth(1);
        shapes.add(shape599);

        LineInfo lineInfo9 = new LineInfo();
        lineInfo9.setId("sid_"+  UID.next());
        lineInfo9.setTextSize(40);
        lineInfo9.setTextColor("#FFFFFF");
        lineInfo9.setStr("全场特惠 限时抢购");
        lineInfo9.setFontName("思源宋体 中等");
        // The banner text box starts at y 604, inside the outline that spans y 599 to 669.
        RectF area5 = calculateArea(129,604,344,40);
        lineInfo9.setAlignX(1);
        lineInfo9.setAlignY(0);
        lineInfo9.setOffsetX(area5.centerX()-300);
        lineInfo9.setOffsetY(area5.top);
        lineInfo9.setAnimationType(0);
        MaterialTextLineInfo materialLineInfo9 = new MaterialTextLineInfo(lineInfo9,null,9);
        materialTextLineInfos.add(materialLineInfo9);

        LineInfo lineInfo10 = new LineInfo();
        lineInfo10.setId("sid_"+  UID.next());
        lineInfo10.setTextSize(72);
        lineInfo10.setTextColor("#FF0000");
        lineInfo10.setStr("诚信理财");
        lineInfo10.setFontName("思源黑体 加粗");
        // The 684-pixel square starts at x -42, so it overhangs the 600-wide canvas by 42 on each
        // side; if its centre is x 300, the offset works out to 0.
        RectF area6 = calculateArea(-42,772,684,684);
        lineInfo10.setAlignX(1);
        lineInfo10.setAlignY(0);
        lineInfo10.setOffsetX(area6.centerX()-300);
        lineInfo10.setOffsetY(area6.top);
        lineInfo10.setAnimationType(0);
        // The caption follows an ArcTextPath built on the same square area and is passed in place
        // of the null path used by the straight lines.
        ArcTextPath path = new ArcTextPath(area6,-140,100);
        MaterialTextLineInfo materialLineInfo10 = new MaterialTextLineInfo(lineInfo10,path,10);
        materialTextLineInfos.add(materialLineInfo10);

        // Each pill is 51 tall with a corner radius of 25.5, exactly half the height, so its ends
        // are fully rounded; the three pills start at x 20, 205 and 389.
        RoundRectangle shape865 = new RoundRectangle(20,856,168,51,25.5f,25.5f,"#FFFFFF","",11);
        shapes.add(shape865);

        RoundRectangle shape866 = new RoundRectangle(205,856,168,51,25.5f,25.5f,"#FFFFFF","",12);
        shapes.add(shape866);

        RoundRectangle shape867 = new RoundRectangle(389,856,168,51,25.5f,25.5f,"#FFFFFF","",13);
        shapes.add(shape867);

        LineInfo lineInfo11 = new LineInfo();
        lineInfo11.setId("sid_"+  UID.next());
        lineInfo11.setTextSize(29);
        lineInfo11.setTextColor("#FF0000");
        lineInfo11.setStr("金融投资");
        lineInfo11.setFontName("思源黑体 加粗");
        // The 29-pixel text is centred vertically in its pill: 856 + (51 - 29) / 2 = 867, which is
        // the top used here. The same holds for the two labels that follow.
        RectF area7 = calculateArea(44,867,123,29);
        lineInfo11.setAlignX(1);
        lineInfo11.setAlignY(0);
        lineInfo11.setOffsetX(area7.centerX()-300);
        lineInfo11.setOffsetY(area7.top);
        lineInfo11.setAnimationType(0);
        MaterialTextLineInfo materialLineInfo11 = new MaterialTextLineInfo(lineInfo11,null,14);
        materialTextLineInfos.add(materialLineInfo11);

        LineInfo lineInfo12 = new LineInfo();
        lineInfo12.setId("sid_"+  UID.next());
        lineInfo12.setTextSize(29);
        lineInfo12.setTextColor("#FF0000");
        lineInfo12.setStr("资产配置");
        lineInfo12.setFontName("思源黑体 加粗");
        RectF area8 = calculateArea(229,867,123,29);
        lineInfo12.setAlignX(1);
        lineInfo12.setAlignY(0);
        lineInfo12.setOffsetX(area8.centerX()-300);
        lineInfo12.setOffsetY(area8.top);
        lineInfo12.setAnimationType(0);
        MaterialTextLineInfo materialLineInfo12 = new MaterialTextLineInfo(lineInfo12,null,15);
        materialTextLineInfos.add(materialLineInfo12);

        LineInfo lineInfo13 = new LineInfo();
        lineInfo13.setId("sid_"+  UID.next());
        lineInfo13.setTextSize(29);
        lineInfo13.setTextColor("#FF0000");
        lineInfo13.setStr("信用借贷");
        lineInfo13.setFontName("思源黑体 加粗");
        RectF area9 = calculateArea(413,867,123,29);
        lineInfo13.setAlignX(1);
        lineInfo13.setAlignY(0);
        lineInfo13.setOffsetX(area9.centerX()-300);
        lineInfo13.setOffsetY(area9.top);
        lineInfo13.setAnimationType(0);
        MaterialTextLineInfo materialLineInfo13 = new MaterialTextLineInfo(lineInfo13,null,16);
        materialTextLineInfos.add(materialLineInfo13);

        // The fourth argument is 0 alongside a length of 532; the four returned values are read as
        // the line's two end points.
        float[] line = calculateLine(26,933,532,0);
        Line line953 = new Line(line[0],line[1],line[2],line[3],"#FFFFFF",3,17);
        shapes.add(line953);

        LineInfo lineInfo14 = new LineInfo();
        lineInfo14.setId("sid_"+  UID.next());
        lineInfo14.setTextSize(20);
        lineInfo14.setTextColor("#FFFFFF");
        // The embedded newline makes two rows, and at size 20 they fill the 40-pixel box height
        // below (2 × 20 = 40).
        lineInfo14.setStr("本公司专业金融服务12年，具有专业理财顾问，\n正规执照，众多客户。欢迎来电咨询");
        lineInfo14.setFontName("思源黑体 普通");
        RectF area10 = calculateArea(76,956,448,40);
        lineInfo14.setAlignX(1);
        lineInfo14.setAlignY(0);
        lineInfo14.setOffsetX(area10.centerX()-300);
        lineInfo14.setOffsetY(area10.top);
        lineInfo14.setAnimationType(0);
        MaterialTextLineInfo materialLineInfo14 = new MaterialTextLineInfo(lineInfo14,null,18);
        materialTextLineInfos.add(materialLineInfo14);

        LineInfo lineInfo15 = new LineInfo();
        lineInfo15.setId("sid_"+  UID.next());
        lineInfo15.setTextSize(37);
        lineInfo15.setTextColor("#FFFFFF");
        lineInfo15.setStr("010-0000000");
        lineInfo15.setWordMargin(0.05f);
        lineInfo15.setFontName("庞门正道标题黑");
        // This box starts at x 202, just right of the 37-pixel image at x 153 to 190, and shares
        // its top of 1015 and its height of 37.
        RectF area11 = calculateArea(202,1015,248,37);
        lineInfo15.setAlignX(1);
        lineInfo15.setAlignY(0);
        lineInfo15.setOffsetX(area11.centerX()-300);
        lineInfo15.setOffsetY(area11.top);
        lineInfo15.setAnimationType(0);
        MaterialTextLineInfo materialLineInfo15 = new MaterialTextLineInfo(lineInfo15,null,19);
        materialTextLineInfos.add(materialLineInfo15);
    }
}
