/*
 * Builds a symmetric badge around x 300 from two copies of one image (the second mirrored), a
 * white circle, a small image and one text line. It fills imgDrawUnits, shapes and
 * materialTextLineInfos directly and sets no size or background.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.Circle;

public class MaterialTemplate32 extends MaterialTemplate {
    public MaterialTemplate32(){
        ImgDrawUnit imgDrawUnit1 = new ImgDrawUnit("shape_1.png",50,237.62f,189.21f,206.56f,0);
        imgDrawUnits.add(imgDrawUnit1);

        // This unit mirrors the first: 360.79 plus 189.21 is 550, which leaves 50 on the right
        // just as the first unit leaves 50 on the left. The last arguments, 0 to 4, run through
        // the images, the circle and the text in order.
        ImgDrawUnit imgDrawUnit2 = new ImgDrawUnit("shape_1.png",360.79f,237.62f,189.21f,206.56f,1);
        imgDrawUnit2.setMirrorX(true);
        imgDrawUnits.add(imgDrawUnit2);

        Circle circle = new Circle(252, 348, 97, 97,"#FFFFFF",2);
        shapes.add(circle);

        ImgDrawUnit imgDrawUnit3 = new ImgDrawUnit("shape_2.png",272,367f,58f,56f,3);
        imgDrawUnits.add(imgDrawUnit3);

        LineInfo lineInfo = new LineInfo();
        lineInfo.setId("sid_"+UID.next());
        lineInfo.setTextSize(168);
        lineInfo.setTextColor("#FFFFFF");
        lineInfo.setBold(false);
        lineInfo.setFontName("优设标题黑");
        lineInfo.setStr("推荐");
        RectF area = calculateArea(146.92f, 156, 311f, 220);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        // The offset is measured from x 300, the centre shared by the circle (252 plus 48.5) and
        // shape_2 (272 plus 29).
        lineInfo.setOffsetX(area.centerX()-300);
        lineInfo.setOffsetY(area.top);
        lineInfo.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo,null,4);
        materialTextLineInfos.add(materialTextLineInfo);
    }
}
