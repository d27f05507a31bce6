/*
 * Builds a compact layout whose background image covers only the box at (121, 59), sized 359 by
 * 482. It sets no background colour, width or height, so those keep whatever values
 * MaterialTemplate gives them. Two left-aligned multi-line text blocks, a white rounded rectangle
 * holding a centred caption, and three parallel lines from calculateLine are appended to the
 * inherited lists. Text here mixes alignment modes: alignment 0 uses the area's left edge directly
 * as the x offset, while alignment 1 uses an offset from x = 300.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.Line;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate8 extends MaterialTemplate
{
	public MaterialTemplate8()
	{
		ImgDrawUnit img = new ImgDrawUnit("bg.png", 121, 59, 359, 482, 0);
		imgDrawUnits.add(img);

		LineInfo lineInfo = new LineInfo();
		lineInfo.setId("sid_" + UID.next());
		lineInfo.setTextSize(84);
		lineInfo.setTextColor("#FFFFFF");
		lineInfo.setBold(true);
		// The embedded newline splits the string over two rows, and the 170-tall area fits two
		// rows of size-84 text (2 × 84 = 168).
		lineInfo.setStr("暑假\n玩耍季");
		lineInfo.setFontName("思源黑体 粗体");
		RectF rectF = calculateArea(157, 115, 249, 170);
		lineInfo.setAlignX(0);
		lineInfo.setAlignY(0);
		lineInfo.setOffsetX(rectF.left);
		lineInfo.setOffsetY(rectF.top);
		lineInfo.setAnimationType(0);
		MaterialTextLineInfo item = new MaterialTextLineInfo(lineInfo, null, 1);
		materialTextLineInfos.add(item);

		lineInfo = new LineInfo();
		lineInfo.setId("sid_" + UID.next());
		lineInfo.setTextSize(31);
		lineInfo.setTextColor("#FFFFFF");
		lineInfo.setBold(false);
		lineInfo.setStr("summer\nTravel season");
		lineInfo.setFontName("思源黑体 细体");
		rectF = calculateArea(160, 316, 229, 59);
		lineInfo.setAlignX(0);
		lineInfo.setAlignY(0);
		lineInfo.setOffsetX(rectF.left);
		lineInfo.setOffsetY(rectF.top);
		lineInfo.setAnimationType(0);
		// This entry reuses trailing value 1, the same as the title above it, so the two text
		// blocks share that number.
		item = new MaterialTextLineInfo(lineInfo, null, 1);
		materialTextLineInfos.add(item);

		RoundRectangle rect = new RoundRectangle(162.8f, 397.8f, 258.1f, 53.1f, 5f, 5f, "#FFFFFF", "", 2);
		shapes.add(rect);

		lineInfo = new LineInfo();
		lineInfo.setId("sid_" + UID.next());
		lineInfo.setTextSize(36);
		lineInfo.setTextColor("#212121");
		lineInfo.setBold(false);
		lineInfo.setStr("·一起出发吧·");
		lineInfo.setFontName("苹方 常规");
		rectF = calculateArea(186, 402, 206, 34);
		lineInfo.setAlignX(1);
		lineInfo.setAlignY(0);
		// The caption is centred through an offset from 300 even though this constructor sets no
		// width.
		lineInfo.setOffsetX(rectF.centerX() - 300);
		lineInfo.setOffsetY(rectF.top);
		lineInfo.setAnimationType(0);
		item = new MaterialTextLineInfo(lineInfo, null, 3);
		materialTextLineInfos.add(item);

		// calculateLine returns four floats, which are used as the two endpoints of a Line. The
		// three calls differ only in their second argument, which steps by 11 (130.9, 141.9,
		// 152.9). They produce three matching white lines of stroke 2 that all carry trailing
		// value 4.
		float[] line = calculateLine(335, 130.9f, 123.3f, 1);
		Line line2 = new Line(line[0], line[1], line[2], line[3], "#FFFFFF", 2f, 4);
		shapes.add(line2);
		line = calculateLine(335, 141.9f, 123.3f, 1);
		line2 = new Line(line[0], line[1], line[2], line[3], "#FFFFFF", 2f, 4);
		shapes.add(line2);
		line = calculateLine(335, 152.9f, 123.3f, 1);
		line2 = new Line(line[0], line[1], line[2], line[3], "#FFFFFF", 2f, 4);
		shapes.add(line2);
	}
}
