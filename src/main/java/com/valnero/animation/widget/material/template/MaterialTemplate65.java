/*
 * Builds a fixed 600 by 1067 poster layout entirely in its constructor. It fills the inherited
 * image, text-line and shape lists with a full-size background and ten overlay images, five text
 * lines and one rule. Each text line turns its box numbers into an area, then into an offset from
 * the canvas center. The trailing integer on every element runs from 0 to 16 as one sequence
 * across all three lists, so keep that sequence in mind when inserting an element.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.Line;

public class MaterialTemplate65 extends MaterialTemplate {

	public MaterialTemplate65() {
		bgColor = "#FFFFFF";
		setWidth(600.0f);
		setHeight(1067.0f);

		// The background goes into the image list first and spans exactly the width and height set
		// above.
		ImgDrawUnit imgDrawUnit0 = new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0);
		imgDrawUnits.add(imgDrawUnit0);

		ImgDrawUnit imgDrawUnit1 = new ImgDrawUnit("img_0.png", 0, 0, 142, 85, 1);
		imgDrawUnits.add(imgDrawUnit1);

		ImgDrawUnit imgDrawUnit2 = new ImgDrawUnit("img_1.png", 0, 0, 150, 139, 2);
		imgDrawUnits.add(imgDrawUnit2);

		ImgDrawUnit imgDrawUnit3 = new ImgDrawUnit("img_2.png", 90, 216, 434, 551, 3);
		imgDrawUnits.add(imgDrawUnit3);

		ImgDrawUnit imgDrawUnit4 = new ImgDrawUnit("img_3.png", 60, 196, 110, 103, 4);
		imgDrawUnits.add(imgDrawUnit4);

		ImgDrawUnit imgDrawUnit5 = new ImgDrawUnit("img_4.png", 0, 799, 128, 268, 5);
		imgDrawUnits.add(imgDrawUnit5);

		ImgDrawUnit imgDrawUnit6 = new ImgDrawUnit("img_5.png", 328, 270, 212, 197, 6);
		imgDrawUnits.add(imgDrawUnit6);

		ImgDrawUnit imgDrawUnit7 = new ImgDrawUnit("img_6.png", 493, 0, 107, 68, 7);
		imgDrawUnits.add(imgDrawUnit7);

		ImgDrawUnit imgDrawUnit8 = new ImgDrawUnit("img_7.png", 113, 1008, 105, 58, 8);
		imgDrawUnits.add(imgDrawUnit8);

		ImgDrawUnit imgDrawUnit9 = new ImgDrawUnit("img_8.png", 381, 785, 218, 282, 9);
		imgDrawUnits.add(imgDrawUnit9);

		ImgDrawUnit imgDrawUnit10 = new ImgDrawUnit("img_9.png", 113, 891, 107, 117, 10);
		imgDrawUnits.add(imgDrawUnit10);

		// Every text line follows the same steps: a fresh id from UID, then style, area and
		// offsets. The x offset is the area's center x minus 300, which is half the 600 width. An
		// area centered on the canvas gives 0, and one centered at 269 gives -31. The y offset is
		// the area's top, used as is.
		LineInfo textInfo11 = new LineInfo();
		textInfo11.setId("sid_" + UID.next());
		textInfo11.setTextSize(106);
		textInfo11.setTextColor("#135300");
		// The newline stacks the two characters, which is why the area is 106 wide, one glyph at
		// size 106, and 233 tall, enough room for two.
		textInfo11.setStr("夏\n季");
		textInfo11.setFontName("方正书宋简体");
		RectF textRect11 = calculateArea(216, 258, 106, 233);
		textInfo11.setAlignX(1);
		textInfo11.setAlignY(0);
		textInfo11.setOffsetX(textRect11.centerX() - 300);
		textInfo11.setOffsetY(textRect11.top);
		textInfo11.setAnimationType(0);
		// A null path leaves this line as plain text with no path object, and 11 continues the
		// element sequence after the last image's 10.
		MaterialTextLineInfo textLineInfo11 = new MaterialTextLineInfo(textInfo11, null, 11);
		materialTextLineInfos.add(textLineInfo11);

		LineInfo textInfo12 = new LineInfo();
		textInfo12.setId("sid_" + UID.next());
		textInfo12.setTextSize(106);
		textInfo12.setTextColor("#135300");
		textInfo12.setStr("清\n仓");
		textInfo12.setFontName("方正书宋简体");
		RectF textRect12 = calculateArea(351, 444, 106, 233);
		textInfo12.setAlignX(1);
		textInfo12.setAlignY(0);
		textInfo12.setOffsetX(textRect12.centerX() - 300);
		textInfo12.setOffsetY(textRect12.top);
		textInfo12.setAnimationType(0);
		MaterialTextLineInfo textLineInfo12 = new MaterialTextLineInfo(textInfo12, null, 12);
		materialTextLineInfos.add(textLineInfo12);

		LineInfo textInfo13 = new LineInfo();
		textInfo13.setId("sid_" + UID.next());
		textInfo13.setTextSize(29);
		textInfo13.setTextColor("#135300");
		textInfo13.setStr("2021.07.18");
		textInfo13.setFontName("方正书宋简体");
		RectF textRect13 = calculateArea(197, 492, 131, 32);
		textInfo13.setAlignX(1);
		textInfo13.setAlignY(0);
		textInfo13.setOffsetX(textRect13.centerX() - 300);
		textInfo13.setOffsetY(textRect13.top);
		textInfo13.setAnimationType(0);
		MaterialTextLineInfo textLineInfo13 = new MaterialTextLineInfo(textInfo13, null, 13);
		materialTextLineInfos.add(textLineInfo13);

		LineInfo textInfo14 = new LineInfo();
		textInfo14.setId("sid_" + UID.next());
		textInfo14.setTextSize(29);
		textInfo14.setTextColor("#135300");
		textInfo14.setStr("XIAJIQINGCANG");
		textInfo14.setFontName("方正书宋简体");
		// This area has the same x (115) and width (213) as the rule built below, and only its top
		// (536) differs.
		RectF textRect14 = calculateArea(115, 536, 213, 32);
		textInfo14.setAlignX(1);
		textInfo14.setAlignY(0);
		textInfo14.setOffsetX(textRect14.centerX() - 300);
		textInfo14.setOffsetY(textRect14.top);
		textInfo14.setAnimationType(0);
		MaterialTextLineInfo textLineInfo14 = new MaterialTextLineInfo(textInfo14, null, 14);
		materialTextLineInfos.add(textLineInfo14);

		LineInfo textInfo15 = new LineInfo();
		textInfo15.setId("sid_" + UID.next());
		textInfo15.setTextSize(83);
		textInfo15.setTextColor("#135300");
		textInfo15.setStr("5折起");
		textInfo15.setFontName("方正书宋简体");
		RectF textRect15 = calculateArea(120, 588, 208, 91);
		textInfo15.setAlignX(1);
		textInfo15.setAlignY(0);
		textInfo15.setOffsetX(textRect15.centerX() - 300);
		textInfo15.setOffsetY(textRect15.top);
		textInfo15.setAnimationType(0);
		MaterialTextLineInfo textLineInfo15 = new MaterialTextLineInfo(textInfo15, null, 15);
		materialTextLineInfos.add(textLineInfo15);

		// The rule reuses x 115 and width 213 from the text area above it, so the two span the
		// same horizontal run. The first four values returned are passed to Line in order, along
		// with the shared text color and a thickness of 2.
		float[] line16 = calculateLine(115, 573, 213, 2);
		Line shape16 = new Line(line16[0], line16[1], line16[2], line16[3], "#135300", 2, 16);
		shapes.add(shape16);
	}
}
