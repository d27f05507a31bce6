/*
 * Builds a fixed 600 by 1067 promotion layout in its constructor. It fills the inherited lists
 * with a full-size background and nine overlay images, seven text lines and one rounded rectangle.
 * Six text lines pass a null path, and one is laid along an arc whose area is built much larger
 * than the canvas. Every text line turns its area into an x offset from the canvas center (center
 * x minus 300) and takes the area's top as its y offset. The trailing integers run from 0 to 17 as
 * one sequence across the images, the text and the shape.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.path.ArcTextPath;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate66 extends MaterialTemplate {

	public MaterialTemplate66() {
		bgColor = "#FFFFFF";
		setWidth(600.0f);
		setHeight(1067.0f);

		// Added first, the background covers exactly the 600 by 1067 size set just above.
		ImgDrawUnit imgDrawUnit0 = new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0);
		imgDrawUnits.add(imgDrawUnit0);

		ImgDrawUnit imgDrawUnit1 = new ImgDrawUnit("shape_0.png", 403, 0, 197, 394, 1);
		imgDrawUnits.add(imgDrawUnit1);

		ImgDrawUnit imgDrawUnit2 = new ImgDrawUnit("shape_1.png", 0, 0, 291, 1066, 2);
		imgDrawUnits.add(imgDrawUnit2);

		ImgDrawUnit imgDrawUnit3 = new ImgDrawUnit("img_0.png", 520, 0, 80, 76, 3);
		imgDrawUnits.add(imgDrawUnit3);

		ImgDrawUnit imgDrawUnit4 = new ImgDrawUnit("img_1.png", 0, 460, 158, 188, 4);
		imgDrawUnits.add(imgDrawUnit4);

		ImgDrawUnit imgDrawUnit5 = new ImgDrawUnit("img_2.png", 392, 846, 208, 188, 5);
		imgDrawUnits.add(imgDrawUnit5);

		ImgDrawUnit imgDrawUnit6 = new ImgDrawUnit("img_3.png", 19, 50, 578, 642, 6);
		imgDrawUnits.add(imgDrawUnit6);

		ImgDrawUnit imgDrawUnit7 = new ImgDrawUnit("img_4.png", 1, 153, 599, 570, 7);
		imgDrawUnits.add(imgDrawUnit7);

		ImgDrawUnit imgDrawUnit8 = new ImgDrawUnit("img_5.png", 73, 492, 455, 126, 8);
		imgDrawUnits.add(imgDrawUnit8);

		ImgDrawUnit imgDrawUnit9 = new ImgDrawUnit("img_6.png", 0, 927, 597, 140, 9);
		imgDrawUnits.add(imgDrawUnit9);

		// The id is built from UID.next() each time the constructor runs rather than being fixed
		// in the template. The offset pattern below subtracts 300, half the canvas width.
		LineInfo textInfo10 = new LineInfo();
		textInfo10.setId("sid_" + UID.next());
		textInfo10.setTextSize(124);
		textInfo10.setTextColor("#FFE83C");
		textInfo10.setStr("会员日");
		textInfo10.setFontName("锐字真言体");
		RectF textRect10 = calculateArea(111, 245, 373, 127);
		textInfo10.setAlignX(1);
		textInfo10.setAlignY(0);
		textInfo10.setOffsetX(textRect10.centerX() - 300);
		textInfo10.setOffsetY(textRect10.top);
		textInfo10.setAnimationType(0);
		MaterialTextLineInfo textLineInfo10 = new MaterialTextLineInfo(textInfo10, null, 10);
		materialTextLineInfos.add(textLineInfo10);

		LineInfo textInfo11 = new LineInfo();
		textInfo11.setId("sid_" + UID.next());
		textInfo11.setTextSize(67);
		textInfo11.setTextColor("#FFE83C");
		textInfo11.setStr("好礼送不停");
		textInfo11.setFontName("锐字真言体");
		RectF textRect11 = calculateArea(130, 392, 334, 68);
		textInfo11.setAlignX(1);
		textInfo11.setAlignY(0);
		textInfo11.setOffsetX(textRect11.centerX() - 300);
		textInfo11.setOffsetY(textRect11.top);
		textInfo11.setAnimationType(0);
		MaterialTextLineInfo textLineInfo11 = new MaterialTextLineInfo(textInfo11, null, 11);
		materialTextLineInfos.add(textLineInfo11);

		LineInfo textInfo12 = new LineInfo();
		textInfo12.setId("sid_" + UID.next());
		textInfo12.setTextSize(38);
		textInfo12.setTextColor("#FFFFFF");
		// Only this line sets bold to false explicitly. Lines that never call setBold keep
		// whatever default LineInfo has.
		textInfo12.setBold(false);
		textInfo12.setStr("促销期间大放价");
		textInfo12.setFontName("锐字真言体");
		textInfo12.setAlignX(1);
		textInfo12.setAlignY(0);
		textInfo12.setAnimationType(0);
		// This area runs from -200 across 1000 because it bounds the arc, not just the text. Its x
		// midpoint is -200 + 1000 / 2 = 300, the canvas center, so if the area spans those numbers
		// the x offset below comes out as 0.
		RectF textRect12 = calculateArea(-200, 550, 1000, 1000);
		textInfo12.setOffsetX(textRect12.centerX() - 300);
		textInfo12.setOffsetY(textRect12.top);
		// Unlike every other line, this one gets a path built from the same area and the two
		// numbers. That path goes where the other lines pass null.
		ArcTextPath textPath12 = new ArcTextPath(textRect12, -110, 40);
		MaterialTextLineInfo textLineInfo12 = new MaterialTextLineInfo(textInfo12, textPath12, 12);
		materialTextLineInfos.add(textLineInfo12);

		LineInfo textInfo13 = new LineInfo();
		textInfo13.setId("sid_" + UID.next());
		textInfo13.setTextSize(48);
		textInfo13.setTextColor("#FFFFFF");
		textInfo13.setStr("全场每满500减300");
		textInfo13.setBold(true);
		textInfo13.setFontName("思源黑体 粗体");
		RectF textRect13 = calculateArea(102, 706, 413, 48);
		textInfo13.setAlignX(1);
		textInfo13.setAlignY(0);
		textInfo13.setOffsetX(textRect13.centerX() - 300);
		textInfo13.setOffsetY(textRect13.top);
		textInfo13.setAnimationType(0);
		MaterialTextLineInfo textLineInfo13 = new MaterialTextLineInfo(textInfo13, null, 13);
		materialTextLineInfos.add(textLineInfo13);

		// The text area at 173, 778 with size 265 by 33 falls within this shape's 149 to 461
		// horizontal and 770 to 820 vertical span. Both 25s are half of the 50 passed before them.
		RoundRectangle shape14 = new RoundRectangle(149, 770, 312, 50, 25, 25, "#FF07FF", "", 14);
		shapes.add(shape14);

		LineInfo textInfo15 = new LineInfo();
		textInfo15.setId("sid_" + UID.next());
		textInfo15.setTextSize(33);
		textInfo15.setTextColor("#FFFFFF");
		textInfo15.setStr("7月28日 抢先预订");
		textInfo15.setBold(true);
		textInfo15.setFontName("思源黑体 中等");
		RectF textRect15 = calculateArea(173, 778, 265, 33);
		textInfo15.setAlignX(1);
		textInfo15.setAlignY(0);
		textInfo15.setOffsetX(textRect15.centerX() - 300);
		textInfo15.setOffsetY(textRect15.top);
		textInfo15.setAnimationType(0);
		MaterialTextLineInfo textLineInfo15 = new MaterialTextLineInfo(textInfo15, null, 15);
		materialTextLineInfos.add(textLineInfo15);

		// This line and the next use text size 22 with areas 22 tall, and their tops are 35 apart
		// (968 and 1003).
		LineInfo textInfo16 = new LineInfo();
		textInfo16.setId("sid_" + UID.next());
		textInfo16.setTextSize(22);
		textInfo16.setTextColor("#FFFFFF");
		textInfo16.setStr("门店地址:XX市区，XX街道，1239号");
		textInfo16.setBold(true);
		textInfo16.setFontName("思源黑体 中等");
		RectF textRect16 = calculateArea(137, 968, 347, 22);
		textInfo16.setAlignX(1);
		textInfo16.setAlignY(0);
		textInfo16.setOffsetX(textRect16.centerX() - 300);
		textInfo16.setOffsetY(textRect16.top);
		textInfo16.setAnimationType(0);
		MaterialTextLineInfo textLineInfo16 = new MaterialTextLineInfo(textInfo16, null, 16);
		materialTextLineInfos.add(textLineInfo16);

		LineInfo textInfo17 = new LineInfo();
		textInfo17.setId("sid_" + UID.next());
		textInfo17.setTextSize(22);
		textInfo17.setTextColor("#FFFFFF");
		textInfo17.setStr("咨询电话:18888888");
		textInfo17.setBold(true);
		textInfo17.setFontName("思源黑体 中等");
		RectF textRect17 = calculateArea(214, 1003, 193, 22);
		textInfo17.setAlignX(1);
		textInfo17.setAlignY(0);
		textInfo17.setOffsetX(textRect17.centerX() - 300);
		textInfo17.setOffsetY(textRect17.top);
		textInfo17.setAnimationType(0);
		MaterialTextLineInfo textLineInfo17 = new MaterialTextLineInfo(textInfo17, null, 17);
		materialTextLineInfos.add(textLineInfo17);
	}
}
