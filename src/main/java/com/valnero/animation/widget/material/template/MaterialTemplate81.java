/*
 * Builds a 600 by 1067 poster from a full-canvas background, a square-cornered outlined frame, a
 * title image, a code image, and two centred text lines above and below it. Everything is appended
 * to the inherited lists with trailing values 0 to 5 in code order.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate81 extends MaterialTemplate
{
	public MaterialTemplate81()
	{
		bgColor = "#FFFFFF";
		setWidth(600);
		setHeight(1067);
		ImgDrawUnit img = new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0);
		imgDrawUnits.add(img);

		// Zero corner radii give square corners. The frame spans 45 to 555 horizontally, the same
		// span as title.png below, and its 13-unit stroke width is applied after construction.
		RoundRectangle rect = new RoundRectangle(45, 126, 510, 816, 0, 0, "", "#FECA87", 1);
		rect.setStrokeWidth(13);
		shapes.add(rect);

		img = new ImgDrawUnit("title.png", 45, 300, 510, 467, 2);
		imgDrawUnits.add(img);

		img = new ImgDrawUnit("二维码.png", 151, 357, 298, 298, 3);
		imgDrawUnits.add(img);

		LineInfo lineInfo = new LineInfo();
		lineInfo.setId("sid_" + UID.next());
		lineInfo.setTextSize(72);
		lineInfo.setTextColor("#FD7F7F");
		lineInfo.setStr("微信扫一扫");
		lineInfo.setFontName("锐字真言体");
		RectF rectF = calculateArea(118, 191, 365, 73);
		lineInfo.setAlignX(1);
		lineInfo.setAlignY(0);
		lineInfo.setOffsetX(rectF.centerX() - 300);
		lineInfo.setOffsetY(rectF.top);
		lineInfo.setAnimationType(0);
		MaterialTextLineInfo item = new MaterialTextLineInfo(lineInfo, null, 4);
		materialTextLineInfos.add(item);

		lineInfo = new LineInfo();
		lineInfo.setId("sid_" + UID.next());
		lineInfo.setTextSize(63);
		lineInfo.setTextColor("#FD7F7F");
		lineInfo.setStr("扫码关注领好礼");
		lineInfo.setFontName("锐字真言体");
		// Both text lines share colour and font, and each offset is its area's centre minus 300,
		// half the 600 width.
		rectF = calculateArea(78, 803, 445, 64);
		lineInfo.setAlignX(1);
		lineInfo.setAlignY(0);
		lineInfo.setOffsetX(rectF.centerX() - 300);
		lineInfo.setOffsetY(rectF.top);
		lineInfo.setAnimationType(0);
		item = new MaterialTextLineInfo(lineInfo, null, 5);
		materialTextLineInfos.add(item);
	}
}
