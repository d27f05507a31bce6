/*
 * Builds a dark green layout with two cream text lines and a thin cream bar between them, numbered
 * 0, 1 and 2 in the inherited lists. Neither line sets a sub-line maximum width, so both keep
 * LineInfo's default.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate61 extends MaterialTemplate {
    public MaterialTemplate61() {
        super();
        this.bgColor = "#0D342C";

        {
            LineInfo lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(164);
            lineInfo.setTextColor("#FFECC5");
            lineInfo.setBold(false);
            // The two characters are stacked by an embedded newline, not by setVertical, which
            // only the second line uses.
            lineInfo.setStr("森\n瑟");
            lineInfo.setFontName("庞门正道标题黑");
            RectF rectF = calculateArea(152,136,172,328);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            lineInfo.setOffsetX(rectF.centerX() - 300);
            lineInfo.setOffsetY(rectF.top);
            lineInfo.setAnimationType(0);
            MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 0);
            materialTextLineInfos.add(materialTextLineInfo);
        }

        {
            LineInfo lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(74);
            lineInfo.setTextColor("#FFECC5");
            lineInfo.setBold(false);
            lineInfo.setStr("地板专家");
            lineInfo.setFontName("庞门正道标题黑");
            lineInfo.setVertical(true);
            RectF rectF = calculateArea(369.5f,155,86,296);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            lineInfo.setOffsetX(rectF.centerX() - 300);
            lineInfo.setOffsetY(rectF.top);
            lineInfo.setAnimationType(0);
            MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 1);
            materialTextLineInfos.add(materialTextLineInfo);
        }

        // This 4-wide, 347-tall rounded rectangle sits at x 333. That is between the stacked
        // title, which spans 152 to 324 if the third calculateArea argument is a width, and the
        // vertical text at 369.5. The 2, 2 pair is passed where the other templates pass 0, 0.
        RoundRectangle roundRectangle = new RoundRectangle(333,142,4,347,
                2,2,"#FFECC5","",2);
        shapes.add(roundRectangle);
    }
}
