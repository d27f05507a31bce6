/*
 * Builds a fixed 600 by 1067 poster layout in its constructor by filling the image, shape and text
 * lists inherited from MaterialTemplate. The layout holds a full-canvas background image, a
 * pill-bordered heading, a large title, a banner with a caption, a code image and a closing line.
 * Each text entry is a LineInfo wrapped in a MaterialTextLineInfo and centred horizontally by an
 * offset from the canvas midline. The trailing integer passed to each image, shape and text entry
 * continues one numbering sequence, 0 through 7, across all three lists.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate78 extends MaterialTemplate
{
	public MaterialTemplate78()
	{
		bgColor = "#FFFFFF";
		setWidth(600);
		setHeight(1067);
		ImgDrawUnit img = new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0);
		imgDrawUnits.add(img);

		// Corner radii of 52.5 are exactly half the 105 height, so the ends are fully rounded; the
		// stroke width is set separately on the next line.
		RoundRectangle rect = new RoundRectangle(71, 123, 420, 105, 52.5f, 52.5f, "#FEDF82", "#000000", 1);
		rect.setStrokeWidth(4);
		shapes.add(rect);

		LineInfo lineInfo = new LineInfo();
		// Every text line gets its own UID.next() value behind the "sid_" prefix.
		lineInfo.setId("sid_" + UID.next());
		lineInfo.setTextSize(84);
		lineInfo.setTextColor("#000000");
		lineInfo.setStr("疯狂折扣");
		lineInfo.setFontName("站酷酷黑体");
		RectF rectF = calculateArea(116, 134, 343, 84);
		// Horizontal alignment 1 pairs with an offset measured from x = 300, half the 600 width
		// set above. A box centred at 300 yields offset 0, and a box left of centre gives a
		// negative offset. Vertical alignment 0 pairs with the area's top edge used directly as
		// the y offset.
		lineInfo.setAlignX(1);
		lineInfo.setAlignY(0);
		lineInfo.setOffsetX(rectF.centerX() - 300);
		lineInfo.setOffsetY(rectF.top);
		lineInfo.setAnimationType(0);
		MaterialTextLineInfo item = new MaterialTextLineInfo(lineInfo, null, 2);
		materialTextLineInfos.add(item);

		lineInfo = new LineInfo();
		lineInfo.setId("sid_" + UID.next());
		lineInfo.setTextSize(109);
		lineInfo.setTextColor("#000000");
		lineInfo.setStr("七夕好礼");
		lineInfo.setFontName("站酷庆科黄油体");
		rectF = calculateArea(118, 294, 342, 127);
		lineInfo.setAlignX(1);
		lineInfo.setAlignY(0);
		lineInfo.setOffsetX(rectF.centerX() - 300);
		lineInfo.setOffsetY(rectF.top);
		lineInfo.setAnimationType(0);
		item = new MaterialTextLineInfo(lineInfo, null, 3);
		materialTextLineInfos.add(item);

		// This rectangle spans 434 to 533 vertically, and the caption area at 465 to 502 sits
		// inside it.
		rect = new RoundRectangle(113, 434, 350, 99, 6, 6, "#FFF490", "", 4);
		shapes.add(rect);

		lineInfo = new LineInfo();
		lineInfo.setId("sid_" + UID.next());
		lineInfo.setTextSize(35);
		lineInfo.setTextColor("#F16D9A");
		lineInfo.setStr("扫二维码领取优惠券");
		lineInfo.setFontName("胡晓波男神体");
		rectF = calculateArea(127, 465, 321, 37);
		lineInfo.setAlignX(1);
		lineInfo.setAlignY(0);
		lineInfo.setOffsetX(rectF.centerX() - 300);
		lineInfo.setOffsetY(rectF.top);
		lineInfo.setAnimationType(0);
		item = new MaterialTextLineInfo(lineInfo, null, 5);
		materialTextLineInfos.add(item);

		img = new ImgDrawUnit("二维码.png", 152, 546, 272, 272, 6);
		imgDrawUnits.add(img);

		lineInfo = new LineInfo();
		lineInfo.setId("sid_" + UID.next());
		lineInfo.setTextSize(47);
		lineInfo.setTextColor("#7203FF");
		lineInfo.setStr("8月18日 每晚10点开奖");
		lineInfo.setFontName("站酷庆科黄油体");
		rectF = calculateArea(98, 872, 380, 54);
		lineInfo.setAlignX(1);
		lineInfo.setAlignY(0);
		lineInfo.setOffsetX(rectF.centerX() - 300);
		lineInfo.setOffsetY(rectF.top);
		lineInfo.setAnimationType(0);
		item = new MaterialTextLineInfo(lineInfo, null, 7);
		materialTextLineInfos.add(item);
	}
}
