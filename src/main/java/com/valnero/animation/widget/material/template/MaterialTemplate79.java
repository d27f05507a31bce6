/*
 * Lays out a 600 by 1067 poster in its constructor from five stacked images, the last a code
 * image, plus four centred text lines and three rounded rectangles. All of these are added to the
 * lists inherited from MaterialTemplate. Each text entry follows the same recipe: fill a LineInfo,
 * take an area from calculateArea, turn its centre into an offset from x = 300, then wrap and
 * append it. The trailing integers run 0 to 11 across images, shapes and text without gaps, in the
 * order the entries are appended.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate79 extends MaterialTemplate
{
	public MaterialTemplate79()
	{
		bgColor = "#FFFFFF";
		setWidth(600);
		setHeight(1067);
		ImgDrawUnit img = new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0);
		imgDrawUnits.add(img);

		img = new ImgDrawUnit("title.png", 33, 211, 535, 588, 1);
		imgDrawUnits.add(img);

		img = new ImgDrawUnit("title2.png", 7, 191, 561, 612, 2);
		imgDrawUnits.add(img);

		img = new ImgDrawUnit("title_bg.png", 100, 248, 400, 552, 3);
		imgDrawUnits.add(img);

		img = new ImgDrawUnit("二维码.png", 130, 336, 340, 340, 4);
		imgDrawUnits.add(img);

		LineInfo lineInfo = new LineInfo();
		lineInfo.setId("sid_" + UID.next());
		lineInfo.setTextSize(87);
		lineInfo.setTextColor("#FFFFFF");
		lineInfo.setStr("微信扫一扫");
		// Only this heading line carries a shadow, with radius 1 and a shift of 5 along Y; the
		// other text lines set no shadow fields.
		lineInfo.setShadowColor("#CF7800");
		lineInfo.setShadowRadius(1);
		lineInfo.setShadowOffsetY(5);
		lineInfo.setFontName("站酷快乐体2016");
		RectF rectF = calculateArea(80, 62, 441, 87);
		lineInfo.setAlignX(1);
		lineInfo.setAlignY(0);
		lineInfo.setOffsetX(rectF.centerX() - 300);
		lineInfo.setOffsetY(rectF.top);
		lineInfo.setAnimationType(0);
		MaterialTextLineInfo item = new MaterialTextLineInfo(lineInfo, null, 5);
		materialTextLineInfos.add(item);

		lineInfo = new LineInfo();
		lineInfo.setId("sid_" + UID.next());
		lineInfo.setTextSize(79);
		lineInfo.setTextColor("#FFFFFF");
		lineInfo.setStr("即可领取奖品");
		lineInfo.setFontName("站酷高端黑");
		rectF = calculateArea(58, 168, 483, 79);
		lineInfo.setAlignX(1);
		lineInfo.setAlignY(0);
		lineInfo.setOffsetX(rectF.centerX() - 300);
		lineInfo.setOffsetY(rectF.top);
		lineInfo.setAnimationType(0);
		item = new MaterialTextLineInfo(lineInfo, null, 6);
		materialTextLineInfos.add(item);

		// The 562-wide banner spans 20 to 582, and the caption area at 72 to 530 falls inside it.
		RoundRectangle rect = new RoundRectangle(20, 746, 562, 88, 6, 6, "#FFB544", "", 7);
		shapes.add(rect);

		lineInfo = new LineInfo();
		lineInfo.setId("sid_" + UID.next());
		lineInfo.setTextSize(50);
		lineInfo.setTextColor("#FFFFFF");
		lineInfo.setStr("关注微信即享会员价");
		lineInfo.setFontName("思源黑体 粗体");
		rectF = calculateArea(72, 763, 458, 50);
		lineInfo.setAlignX(1);
		lineInfo.setAlignY(0);
		lineInfo.setOffsetX(rectF.centerX() - 300);
		lineInfo.setOffsetY(rectF.top);
		lineInfo.setAnimationType(0);
		item = new MaterialTextLineInfo(lineInfo, null, 8);
		materialTextLineInfos.add(item);

		// The rectangles here and below nest. The second is inset 15 on each side horizontally and
		// 11 vertically: 158 + 15 = 173, 859 + 11 = 870, 283 - 30 = 253 and 93 - 22 = 71. As a
		// result the first surrounds the second by a fixed margin.
		rect = new RoundRectangle(158, 859, 283, 93, 6, 6, "#FFB544", "", 9);
		shapes.add(rect);

		rect = new RoundRectangle(173, 870, 253, 71, 6, 6, "#FFE995", "", 10);
		shapes.add(rect);

		lineInfo = new LineInfo();
		lineInfo.setId("sid_" + UID.next());
		lineInfo.setTextSize(48);
		lineInfo.setTextColor("#3950FF");
		lineInfo.setStr("码上行动");
		lineInfo.setFontName("优设标题黑");
		// The text area, 210 to 392 by 874 to 937, lies within the inner rectangle's bounds of 173
		// to 426 by 870 to 941.
		rectF = calculateArea(210, 874, 182, 63);
		lineInfo.setAlignX(1);
		lineInfo.setAlignY(0);
		lineInfo.setOffsetX(rectF.centerX() - 300);
		lineInfo.setOffsetY(rectF.top);
		lineInfo.setAnimationType(0);
		item = new MaterialTextLineInfo(lineInfo, null, 11);
		materialTextLineInfos.add(item);
	}
}
