/*
 * Builds a fixed layout from two copies of one image and three white text lines. It fills the
 * inherited imgDrawUnits and materialTextLineInfos lists directly in the constructor and sets no
 * canvas size of its own. Every text line follows the same recipe: a fresh id from UID, then size,
 * colour, font and string, and finally offsets worked out from the RectF that calculateArea
 * returns.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate43 extends MaterialTemplate {
    public MaterialTemplate43() {
        // shape 1
        ImgDrawUnit shape1Left = new ImgDrawUnit("shape_1.png",
                34,
                284,
                121,
                199,
                0
        );
        imgDrawUnits.add(shape1Left);

        // shape 2
        ImgDrawUnit shape1Right = new ImgDrawUnit("shape_1.png",
                442,
                284,
                121,
                199,
                1
        );
        // The right copy reuses shape_1.png and is only mirrored on x, so both shapes share one
        // asset. Its last argument, 1, follows the 0 used on the left.
        shape1Right.setMirrorX(true);
        imgDrawUnits.add(shape1Right);

        // 数字
        LineInfo number = new LineInfo();
        // The id is made on each construction from the sid_ prefix plus UID.next(), rather than
        // being a constant.
        number.setId("sid_" + UID.next());
        number.setTextSize(220);
        number.setTextColor("#FFFFFF");
        number.setBold(false);
        number.setFontName("DIN Alternate Bold");
        number.setStr("96");
        RectF numberRect = calculateArea(186, 65, 212, 256);
        number.setAlignX(1);
        number.setAlignY(0);
        // The x offset is the area's centre minus 300, so an area centred at 292 gives -8. The y
        // offset is the area's top edge.
        number.setOffsetX(numberRect.centerX() - 300);
        number.setOffsetY(numberRect.top);
        number.setAnimationType(0);
        // The final numbers 2, 3 and 4 carry on the sequence begun by the two shapes at 0 and 1.
        MaterialTextLineInfo numberInfo = new MaterialTextLineInfo(number, null, 2);
        materialTextLineInfos.add(numberInfo);

        // 分
        LineInfo fen = new LineInfo();
        fen.setId("sid_" + UID.next());
        fen.setTextSize(50);
        fen.setTextColor("#FFFFFF");
        fen.setBold(false);
        fen.setFontName("苹方 中等");
        fen.setStr("分");
        RectF fenRect = calculateArea(412, 208, 50, 70);
        fen.setAlignX(1);
        fen.setAlignY(0);
        fen.setOffsetX(fenRect.centerX() - 300);
        fen.setOffsetY(fenRect.top);
        fen.setAnimationType(0);
        MaterialTextLineInfo fenInfo = new MaterialTextLineInfo(fen, null, 3);
        materialTextLineInfos.add(fenInfo);

        // 今日之最
        LineInfo title = new LineInfo();
        title.setId("sid_" + UID.next());
        title.setTextSize(100);
        title.setTextColor("#FFFFFF");
        title.setBold(false);
        title.setFontName("优设标题黑");
        title.setStr("今日之最");
        RectF titleRect = calculateArea(113, 321, 368, 130);
        title.setAlignX(1);
        title.setAlignY(0);
        title.setOffsetX(titleRect.centerX() - 300);
        title.setOffsetY(titleRect.top);
        title.setAnimationType(0);
        MaterialTextLineInfo titleInfo = new MaterialTextLineInfo(title, null, 4);
        materialTextLineInfos.add(titleInfo);
    }
}
