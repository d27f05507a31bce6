/*
 * Builds a template by hand instead of through addDrawUnit. Each text line is a LineInfo filled in
 * field by field, wrapped in a MaterialTextLineInfo and appended to materialTextLineInfos, while
 * the one image is appended straight to imgDrawUnits. Positions come from calculateArea, whose
 * rectangle supplies a horizontal offset measured from 300 and a top offset. Only the background
 * colour is set here; no width or height.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate26 extends MaterialTemplate {

	public MaterialTemplate26() {
		// The background colour is assigned directly to the field and set to white.
		bgColor = "#FFFFFF";

		//添加行信息
		LineInfo line1 = new LineInfo();
		// The id is the text sid_ followed by the value of UID.next().
		line1.setId("sid"+"_"+ UID.next());
		line1.setTextSize(134);
		line1.setTextColor("#000000");
		line1.setBold(false);
		line1.setFontName("庞门正道粗黑体");
		line1.setStr("豪放");
		line1.setVertical(true);
		// calculateArea receives the four literal numbers, and only its centerX and top are used
		// below.
		RectF lineRect1 = calculateArea(197.5f, 127f, 135f, 312f);
		line1.setAlignX(1);
		line1.setAlignY(0);
		// The horizontal offset is centerX minus 300. A rect centred at x 300 gives 0, and one
		// centred at 265 gives -35.
		line1.setOffsetX(lineRect1.centerX()-300);
		line1.setOffsetY(lineRect1.top);
		line1.setAnimationType(0);
		// The third argument counts 0, 1, 2, 3 and 4 for the first five lines, then 6 for the
		// last.
		MaterialTextLineInfo materialTextLineInfo1 = new MaterialTextLineInfo(line1, null, 0);
		this.materialTextLineInfos.add(materialTextLineInfo1);


		//添加行信息
		LineInfo line2 = new LineInfo();
		line2.setId("sid"+"_"+UID.next());
		line2.setTextSize(39);
		line2.setTextColor("#000000");
		line2.setBold(false);
		line2.setFontName("方正小标宋简体");
		line2.setStr("下笔");
		line2.setVertical(true);
		RectF lineRect2 = calculateArea(332f, 147f, 69f, 94f);
		line2.setAlignX(1);
		line2.setAlignY(0);
		line2.setOffsetX(lineRect2.centerX()-300);
		line2.setOffsetY(lineRect2.top);
		line2.setAnimationType(0);
		MaterialTextLineInfo materialTextLineInfo2 = new MaterialTextLineInfo(line2, null, 1);
		this.materialTextLineInfos.add(materialTextLineInfo2);


		//添加行信息
		LineInfo line3 = new LineInfo();
		line3.setId("sid"+"_"+UID.next());
		line3.setTextSize(39);
		line3.setTextColor("#000000");
		line3.setBold(false);
		line3.setFontName("方正小标宋简体");
		line3.setStr("千言");
		line3.setVertical(true);
		RectF lineRect3 = calculateArea(332f, 359f, 69f, 94f);
		line3.setAlignX(1);
		line3.setAlignY(0);
		line3.setOffsetX(lineRect3.centerX()-300);
		line3.setOffsetY(lineRect3.top);
		line3.setAnimationType(0);
		MaterialTextLineInfo materialTextLineInfo3 = new MaterialTextLineInfo(line3, null, 2);
		this.materialTextLineInfos.add(materialTextLineInfo3);


		//添加行信息
		LineInfo line4 = new LineInfo();
		line4.setId("sid"+"_"+UID.next());
		line4.setTextSize(86);
		line4.setTextColor("#000000");
		line4.setBold(false);
		line4.setFontName("方正小标宋简体");
		line4.setStr("CLUB");
		// Only this line is set to horizontal; the three lines above and the one below are
		// vertical.
		line4.setVertical(false);
		RectF lineRect4 = calculateArea(182.5f, 457f, 218f, 103f);
		line4.setAlignX(1);
		line4.setAlignY(0);
		line4.setOffsetX(lineRect4.centerX()-300);
		line4.setOffsetY(lineRect4.top);
		line4.setAnimationType(0);
		MaterialTextLineInfo materialTextLineInfo4 = new MaterialTextLineInfo(line4, null, 3);
		this.materialTextLineInfos.add(materialTextLineInfo4);


		//添加行信息
		LineInfo line5 = new LineInfo();
		line5.setId("sid"+"_"+UID.next());
		line5.setTextSize(39);
		line5.setTextColor("#000000");
		line5.setBold(false);
		line5.setFontName("方正小标宋简体");
		line5.setStr("CALLIGRAPHY");
		// Only line5 sets a sub-line maximum width, here 600.
		line5.setSubLineMaxWidth(600);
		line5.setVertical(true);
		RectF lineRect5 = calculateArea(417f, 31f, 34f, 517f);
		line5.setAlignX(1);
		line5.setAlignY(0);
		line5.setOffsetX(lineRect5.centerX()-300);
		line5.setOffsetY(lineRect5.top);
		line5.setAnimationType(0);
		MaterialTextLineInfo materialTextLineInfo5 = new MaterialTextLineInfo(line5, null, 4);
		this.materialTextLineInfos.add(materialTextLineInfo5);


		//添加图片
		ImgDrawUnit imgDrawUnit0 = new ImgDrawUnit("shape_1.png", 354f, 278f, 25f, 49f, 5);
		// Appended to imgDrawUnits directly, as the text lines are to materialTextLineInfos.
		this.imgDrawUnits.add(imgDrawUnit0);


		//添加行信息
		LineInfo line6 = new LineInfo();
		line6.setId("sid"+"_"+UID.next());
		line6.setTextSize(21);
		line6.setTextColor("#000000");
		line6.setBold(false);
		line6.setFontName("庞门正道粗黑体");
		// line6 never calls setVertical, unlike every other line here.
		line6.setStr("毛");
		 // These numbers fall just within those of the shape_1 image (354,278 with 25 and 49), so
		 // the character lands on that shape.
		 RectF rectF6 = calculateArea(356, 286, 22, 30);
		 line6.setAlignX(1);
		 line6.setAlignY(0);
		 line6.setOffsetX(rectF6.centerX()-300);
		 line6.setOffsetY(rectF6.top);
		 line6.setAnimationType(0);
		 MaterialTextLineInfo materialTextLineInfo6 = new MaterialTextLineInfo(line6, null,6 );
		 this.materialTextLineInfos.add(materialTextLineInfo6);

	}


}
