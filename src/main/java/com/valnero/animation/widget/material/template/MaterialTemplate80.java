/*
 * Sets up a 600 by 1067 poster from a full-canvas background, two layered decorative images and a
 * code image, then adds two horizontally centred text lines. All items go into the lists inherited
 * from MaterialTemplate, with trailing values numbered 0 to 5 in the order they are appended.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate80 extends MaterialTemplate
{
	public MaterialTemplate80()
	{
		bgColor = "#FFFFFF";
		setWidth(600);
		setHeight(1067);
		ImgDrawUnit img = new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0);
		imgDrawUnits.add(img);

		img = new ImgDrawUnit("1.png", 101, 238, 398, 600, 1);
		imgDrawUnits.add(img);

		img = new ImgDrawUnit("2.png", 182, 408, 248, 250, 2);
		imgDrawUnits.add(img);

		// The code image occupies 191 to 409 by 413 to 631, inside the bounds of 2.png (182 to 430
		// by 408 to 658), and takes the next trailing value after it.
		img = new ImgDrawUnit("二维码.png", 191, 413, 218, 218, 3);
		imgDrawUnits.add(img);

		LineInfo lineInfo = new LineInfo();
		lineInfo.setId("sid_" + UID.next());
		lineInfo.setTextSize(85);
		lineInfo.setTextColor("#FFFFFF");
		lineInfo.setStr("扫一扫");
		lineInfo.setShadowColor("#2E2FD1");
		lineInfo.setShadowRadius(1);
		// This shadow is shifted along X by 5, whereas MaterialTemplate79 shifts its heading
		// shadow along Y. The shadow colour repeats the lower line's text colour.
		lineInfo.setShadowOffsetX(5);
		lineInfo.setFontName("胡晓波男神体");
		RectF rectF = calculateArea(170, 266, 260, 89);
		lineInfo.setAlignX(1);
		lineInfo.setAlignY(0);
		lineInfo.setOffsetX(rectF.centerX() - 300);
		lineInfo.setOffsetY(rectF.top);
		lineInfo.setAnimationType(0);
		MaterialTextLineInfo item = new MaterialTextLineInfo(lineInfo, null, 4);
		materialTextLineInfos.add(item);

		lineInfo = new LineInfo();
		lineInfo.setId("sid_" + UID.next());
		lineInfo.setTextSize(48);
		lineInfo.setTextColor("#2E2FD1");
		lineInfo.setStr("优惠大放送");
		lineInfo.setFontName("锐字真言体");
		rectF = calculateArea(177, 726, 246, 49);
		lineInfo.setAlignX(1);
		lineInfo.setAlignY(0);
		lineInfo.setOffsetX(rectF.centerX() - 300);
		lineInfo.setOffsetY(rectF.top);
		lineInfo.setAnimationType(0);
		item = new MaterialTextLineInfo(lineInfo, null, 5);
		materialTextLineInfos.add(item);
	}
}
