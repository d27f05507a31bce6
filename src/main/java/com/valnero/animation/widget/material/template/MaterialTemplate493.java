/*
 * Builds a 600 by 1067 poster from a full-canvas background image, one lantern image and three
 * text lines, one of them vertical. Each unit is registered through addDrawUnit.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate493 extends MaterialTemplate {

	public MaterialTemplate493() {
		super();
		setWidth(600);
		setHeight(1067);
		setBgColor("#B31B25");
		{
			//0.bg
			ImgDrawUnit drawUnit = new ImgDrawUnit("1.png", 0, 0, 600, 1067, 0);
			drawUnit.setBg(true);
			addDrawUnit(drawUnit);
		}
		{
			//1.lantern
			ImgDrawUnit drawUnit = new ImgDrawUnit("2.png", 132, 700, 382, 295, 0);
			addDrawUnit(drawUnit);
		}
		{
			//2."元宵节"
			MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(100, "#FFFFFF", "元宵节", "龚帆免费体", 248, 138, 103, 345, 0);
			// Set after creation on a box 103 wide and 345 tall, matching a column layout. The x
			// range of 248 to 351 centers it near 300.
			materialTextLineInfo.setVertical(true);
			addDrawUnit(materialTextLineInfo);
		}
		{
			//3."02/15"
			MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(22, "#FFFFFF", "02/15", "思源黑体 细体", 273, 502, 55, 32, 0);
			addDrawUnit(materialTextLineInfo);
		}
		{
			//4."圆得合家幸福的团聚\n圆来新年精彩的运程"
			MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(22, "#FFFFFF", "圆得合家幸福的团聚\n圆来新年精彩的运程", "思源黑体 细体", 196, 552, 234, 63, 0.04f);
			materialTextLineInfo.setLineMargin(0.12f);
			addDrawUnit(materialTextLineInfo);
		}
	}
}
