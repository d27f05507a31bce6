/*
 * Builds one fixed recruitment layout, 600 by 1067, entirely in the constructor by filling the
 * inherited imgDrawUnits, materialTextLineInfos and shapes lists. It adds a full-canvas background
 * image, a title image, seven text lines and two outline shapes. Each text line gets its box from
 * calculateArea and stores it as offsets: centered lines store the box center minus 300, and the
 * two multi-line job descriptions store the box's left edge. The trailing integer given to every
 * unit runs 0 to 10 in the order units are added, with no value repeated.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.Ring;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate113 extends MaterialTemplate {

    /**
     * 招聘
     */
    public MaterialTemplate113() {
        bgColor= "#FFFFFF";
        // The 300 subtracted from every centered box below is half of this 600 width, so changing
        // the width without changing those constants would shift every centered line.
        setWidth(600);
        setHeight(1067);
        // Spans 0,0 to the full 600 by 1067 size and takes trailing index 0, the lowest value in
        // the file.
        ImgDrawUnit img1 =new ImgDrawUnit("sucai.png",0,0,600,1067,0);
        imgDrawUnits.add(img1);

        ImgDrawUnit img2 =new ImgDrawUnit("title.png",29,48,542,440,1);
        imgDrawUnits.add(img2);

        LineInfo lineInfo0=new LineInfo();
        // Ids are built from the sid_ prefix plus a fresh UID.next() call for each line.
        lineInfo0.setId("sid_"+UID.next());
        lineInfo0.setTextSize(174);
        lineInfo0.setTextColor("#000000");
        lineInfo0.setStr("招聘");
        lineInfo0.setFontName("江城律动黑");
        RectF rectF0= calculateArea(106,119,411,209);
        lineInfo0.setAlignX(1);
        lineInfo0.setAlignY(0);
        // Worked example: a box whose center is at x=300 yields offset 0, and one centered at 280
        // yields -20. In both files alignX 1 is paired with this center-minus-300 form, and alignX
        // 0 with the box's left edge.
        lineInfo0.setOffsetX(rectF0.centerX()-300);
        lineInfo0.setOffsetY(rectF0.top);
        lineInfo0.setAnimationType(0);
        materialTextLineInfos.add(new MaterialTextLineInfo(lineInfo0, null,2));

        // The slogan boxes at y 507 and 560 start below this ring's y of 488, so the ring's
        // outline surrounds the two slogan lines.
        Ring ring0=new Ring(120,488,361,133,3);
        ring0.setSolidColor("");
        // Uses the same #FDD700 as the two slogan lines so the frame and its text match.
        ring0.setBorderColor("#FDD700");
        ring0.setStrokeWidth(6);
        ring0.setRadius(25,25,20,20);
        shapes.add(ring0);

        LineInfo lineInfo1=new LineInfo();
        lineInfo1.setId("sid_"+UID.next());
        lineInfo1.setTextSize(46);
        lineInfo1.setTextColor("#FDD700");
        lineInfo1.setStr("加入我们");
        lineInfo1.setFontName("庞门正道标题黑");
        RectF rectF1= calculateArea(146,507,203,47);
        lineInfo1.setAlignX(1);
        lineInfo1.setAlignY(0);
        lineInfo1.setOffsetX(rectF1.centerX()-300);
        lineInfo1.setOffsetY(rectF1.top);
        lineInfo1.setAnimationType(0);
        materialTextLineInfos.add(new MaterialTextLineInfo(lineInfo1, null,4));

        LineInfo lineInfo2=new LineInfo();
        lineInfo2.setId("sid_"+UID.next());
        lineInfo2.setTextSize(46);
        lineInfo2.setTextColor("#FDD700");
        lineInfo2.setStr("共创明天");
        lineInfo2.setFontName("庞门正道标题黑");
        // Starts at x 263 instead of 146, staggering the second slogan to the right of the first
        // while keeping the same 203 by 47 box.
        RectF rectF2= calculateArea(263,560,203,47);
        lineInfo2.setAlignX(1);
        lineInfo2.setAlignY(0);
        lineInfo2.setOffsetX(rectF2.centerX()-300);
        lineInfo2.setOffsetY(rectF2.top);
        lineInfo2.setAnimationType(0);
        materialTextLineInfos.add(new MaterialTextLineInfo(lineInfo2, null,5));

        // #B7FFFFFF is an eight-digit ARGB value: white with alpha B7 (183 of 255), so the panel
        // is partly transparent over the background image.
        RoundRectangle rr0=new RoundRectangle(35,648,530,378,20,20,"#B7FFFFFF","",6);
        shapes.add(rr0);

        LineInfo lineInfo3=new LineInfo();
        lineInfo3.setId("sid_"+UID.next());
        lineInfo3.setTextSize(27);
        lineInfo3.setTextColor("#000000");
        lineInfo3.setStr("新媒体实习生");
        lineInfo3.setFontName("思源黑体 加粗");
        RectF rectF3= calculateArea(52,671,168,28);
        lineInfo3.setAlignX(1);
        lineInfo3.setAlignY(0);
        lineInfo3.setOffsetX(rectF3.centerX()-300);
        lineInfo3.setOffsetY(rectF3.top);
        lineInfo3.setAnimationType(0);
        materialTextLineInfos.add(new MaterialTextLineInfo(lineInfo3, null,7));

        LineInfo lineInfo4=new LineInfo();
        lineInfo4.setId("sid_"+UID.next());
        lineInfo4.setTextSize(21);
        lineInfo4.setTextColor("#000000");
        // The \n characters fix the line breaks inside the paragraph. With alignX 0 and the box's
        // left edge as offset, these lines sit flush left under the role heading instead of
        // centered.
        lineInfo4.setStr("1.岗位职责：学习谈单、学习设计、了解公司，为后\n期的工作奠定基础。\n2.任职资格：会CAD制图，设计专业优先。\n3.工作时间：朝九晚六");
        lineInfo4.setLineMargin(0.04f);
        lineInfo4.setFontName("思源黑体 中等");
        RectF rectF4= calculateArea(51,706,497,117);
        lineInfo4.setAlignX(0);
        lineInfo4.setAlignY(0);
        lineInfo4.setOffsetX(rectF4.left);
        lineInfo4.setOffsetY(rectF4.top);
        lineInfo4.setAnimationType(0);
        materialTextLineInfos.add(new MaterialTextLineInfo(lineInfo4, null,8));

        LineInfo lineInfo5=new LineInfo();
        lineInfo5.setId("sid_"+UID.next());
        lineInfo5.setTextSize(27);
        lineInfo5.setTextColor("#000000");
        lineInfo5.setStr("市场营销业务员");
        lineInfo5.setFontName("思源黑体 加粗");
        // The second role heading repeats the first heading's size, color and centering, placed
        // 180 lower (851 against 671).
        RectF rectF5= calculateArea(52,851,195,28);
        lineInfo5.setAlignX(1);
        lineInfo5.setAlignY(0);
        lineInfo5.setOffsetX(rectF5.centerX()-300);
        lineInfo5.setOffsetY(rectF5.top);
        lineInfo5.setAnimationType(0);
        materialTextLineInfos.add(new MaterialTextLineInfo(lineInfo5, null,9));

        LineInfo lineInfo6=new LineInfo();
        lineInfo6.setId("sid_"+UID.next());
        lineInfo6.setTextSize(21);
        lineInfo6.setTextColor("#000000");
        // Mirrors lineInfo4: same size, line margin and left alignment, with a box one pixel
        // narrower (496) that starts at x 52.
        lineInfo6.setStr("1.岗位职责:负责公司产品的销售及推广；根据市场营\n销计划，完成部门工作。\n2.任职资格：可培训再上岗\n3.工作时间：早九晚六");
        lineInfo6.setLineMargin(0.04f);
        lineInfo6.setFontName("思源黑体 中等");
        RectF rectF6= calculateArea(52,886,496,117);
        lineInfo6.setAlignX(0);
        lineInfo6.setAlignY(0);
        lineInfo6.setOffsetX(rectF6.left);
        lineInfo6.setOffsetY(rectF6.top);
        lineInfo6.setAnimationType(0);
        materialTextLineInfos.add(new MaterialTextLineInfo(lineInfo6, null,10));
    }
}
