/*
 * Composes a 600 by 1067 poster almost entirely from images: a full-canvas 2.png background, four
 * decorative images, a code image, and one centred text line at the bottom. Items are appended to
 * the inherited lists with trailing values 0 to 6 following code order.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate82 extends MaterialTemplate
{
	public MaterialTemplate82()
	{
		bgColor = "#FFFFFF";
		setWidth(600);
		setHeight(1067);
		ImgDrawUnit img = new ImgDrawUnit("2.png", 0, 0, 600, 1067, 0);
		imgDrawUnits.add(img);

		img = new ImgDrawUnit("3.png", 14, 293, 576, 591, 1);
		imgDrawUnits.add(img);

		img = new ImgDrawUnit("4.png", 26, 225, 172, 173, 2);
		imgDrawUnits.add(img);

		img = new ImgDrawUnit("5.png", 39, 61, 561, 184, 3);
		imgDrawUnits.add(img);

		img = new ImgDrawUnit("6.png", 399, 768, 135, 65, 4);
		imgDrawUnits.add(img);

		// The 387-square code image at (112, 366) falls within the area of 3.png drawn earlier,
		// which spans 14 to 590 by 293 to 884.
		img = new ImgDrawUnit("二维码.png", 112, 366, 387, 387, 5);
		imgDrawUnits.add(img);

		LineInfo lineInfo = new LineInfo();
		lineInfo.setId("sid_" + UID.next());
		lineInfo.setTextSize(63);
		lineInfo.setTextColor("#BF65F3");
		lineInfo.setStr("免费拿美妆小样");
		lineInfo.setFontName("手书体");
		// The text area starts at y = 888, just below 3.png's bottom edge at 293 + 591 = 884.
		RectF rectF = calculateArea(78, 888, 445, 65);
		lineInfo.setAlignX(1);
		lineInfo.setAlignY(0);
		lineInfo.setOffsetX(rectF.centerX() - 300);
		lineInfo.setOffsetY(rectF.top);
		lineInfo.setAnimationType(0);
		MaterialTextLineInfo item = new MaterialTextLineInfo(lineInfo, null, 6);
		materialTextLineInfos.add(item);
	}
}
