/*
 * Builds a framed poster layout on a red #CF0909 canvas of 600 by 1067 with no background image.
 * Stroked rectangles form the frame and panels, then images and text lines are registered one per
 * block through addDrawUnit. The three flowers and the three large characters below form a row of
 * three matching columns, so their x positions must change together.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate489 extends MaterialTemplate {

	public MaterialTemplate489() {
		super();
		setWidth(600);
		setHeight(1067);
		setBgColor("#CF0909");
		{
			//0.outer frame
			RoundRectangle roundRectangle = new RoundRectangle(24, 22, 553, 1023, 0, 0, "", "#FFFFFF", 1);
			roundRectangle.setStrokeWidth(20);
			addDrawUnit(roundRectangle);
		}
		{
			//1.bottom panel
			RoundRectangle roundRectangle = new RoundRectangle(24, 213, 553, 832, 0, 0, "#F9E8D2", "#FFFFFF", 1);
			roundRectangle.setStrokeWidth(20);
			addDrawUnit(roundRectangle);
		}
		{
			//2.top title box
			RoundRectangle roundRectangle = new RoundRectangle(139, 83, 313, 88, 0, 0, "#F9E8D2", "", 1);
			addDrawUnit(roundRectangle);
		}
		{
			//3.flower left
			ImgDrawUnit drawUnit = new ImgDrawUnit("6.png", 64, 263, 151, 150, 0);
			addDrawUnit(drawUnit);
		}
		{
			//4.flower middle
			ImgDrawUnit drawUnit = new ImgDrawUnit("6.png", 225, 263, 151, 150, 0);
			addDrawUnit(drawUnit);
		}
		{
			//5.flower right
			ImgDrawUnit drawUnit = new ImgDrawUnit("6.png", 386, 263, 151, 150, 0);
			addDrawUnit(drawUnit);
		}
		{
			//6.cloud
			ImgDrawUnit drawUnit = new ImgDrawUnit("5.png", 255, 90, 90, 75, 0);
			addDrawUnit(drawUnit);
		}
		{
			//7.tiger
			ImgDrawUnit drawUnit = new ImgDrawUnit("4.png", 117, 467, 367, 367, 0);
			addDrawUnit(drawUnit);
		}
		{
			//8.ground
			ImgDrawUnit drawUnit = new ImgDrawUnit("3.png", 93, 640, 417, 358, 0);
			addDrawUnit(drawUnit);
		}
		{
			//9.decoration
			ImgDrawUnit drawUnit = new ImgDrawUnit("2.png", 467, 481, 49, 92, 0);
			addDrawUnit(drawUnit);
		}
		{
			//10.bomb
			ImgDrawUnit drawUnit = new ImgDrawUnit("1.png", 90, 478, 107, 56, 0);
			addDrawUnit(drawUnit);
		}
		{
			//11.top text 1
			MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(20, "#FFFFFF", "YEAR", "宋体", 63, 84, 60, 20, 0);
			addDrawUnit(materialTextLineInfo);
		}
		{
			//12.top text 2
			MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(27, "#FFFFFF", "2022", "宋体", 63, 106, 58, 38, 0);
			addDrawUnit(materialTextLineInfo);
		}
		{
			//13.top text 3
			MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(18, "#FFFFFF", "壬寅年", "宋体", 60, 145, 60, 18, 0);
			addDrawUnit(materialTextLineInfo);
		}
		{
			//14.top text 4
			MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(51, "#AD1915", "虎年", "江西拙楷", 150, 95, 103, 67, 0);
			addDrawUnit(materialTextLineInfo);
		}
		{
			//15.top text 5
			MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(51, "#AD1915", "大吉", "江西拙楷", 343, 95, 103, 67, 0);
			addDrawUnit(materialTextLineInfo);
		}
		{
			//16.top text 6
			MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(20, "#FFFFFF", "FEBRUARY", "宋体", 463, 85, 90, 20, 0);
			// All three right-hand lines pass the same 463 to setAlignLeft as their x, so they
			// share one left edge.
			materialTextLineInfo.setAlignLeft(463);
			addDrawUnit(materialTextLineInfo);
		}
		{
			//17.top text 7
			MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(27, "#FFFFFF", "1日", "宋体", 463, 107, 43, 38, 0);
			materialTextLineInfo.setAlignLeft(463);
			addDrawUnit(materialTextLineInfo);
		}
		{
			//18.top text 8
			MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(18, "#FFFFFF", "农历正月", "宋体", 463, 146, 80, 18, 0);
			materialTextLineInfo.setAlignLeft(463);
			addDrawUnit(materialTextLineInfo);
		}
		{
			//19.main text 1
			MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(117, "#AD1915", "拜", "江西拙楷", 82, 271, 117, 153, 0);
			addDrawUnit(materialTextLineInfo);
		}
		{
			//20.main text 2
			MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(117, "#AD1915", "年", "江西拙楷", 243, 271, 117, 153, 0);
			addDrawUnit(materialTextLineInfo);
		}
		{
			//21.main text 3
			MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(117, "#AD1915", "啦", "江西拙楷", 403, 271, 117, 153, 0);
			addDrawUnit(materialTextLineInfo);
		}
	}
}
