/*
 * Builds a 600 by 1067 poster from a full-canvas background image, four layered images and three
 * text lines, two of them vertical. Each unit is added through addDrawUnit in its own block.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate494 extends MaterialTemplate {

	public MaterialTemplate494() {
		super();
		setWidth(600);
		setHeight(1067);
		setBgColor("#B31B25");
		{
			//0.bg
			ImgDrawUnit drawUnit = new ImgDrawUnit("5.png", 0, 0, 600, 1067, 0);
			drawUnit.setBg(true);
			addDrawUnit(drawUnit);
		}
		{
			//1.panda
			ImgDrawUnit drawUnit = new ImgDrawUnit("4.png", 0, 533, 397, 424, 0);
			addDrawUnit(drawUnit);
		}
		{
			//2.ground
			ImgDrawUnit drawUnit = new ImgDrawUnit("3.png", 0, 838, 600, 228, 0);
			addDrawUnit(drawUnit);
		}
		{
			//3.tang yuan
			ImgDrawUnit drawUnit = new ImgDrawUnit("2.png", 271, 695, 329, 258, 0);
			addDrawUnit(drawUnit);
		}
		{
			//4.lantern
			ImgDrawUnit drawUnit = new ImgDrawUnit("1.png", 3, 0, 536, 403, 0);
			addDrawUnit(drawUnit);
		}
		{
			//5.left vertical text
			MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(13, "#FFFFFF", "海/上/生/明/月/天/涯/共/此/时/己", "思源黑体 细体", 19, 350, 14, 420, 0.07f);
			materialTextLineInfo.setVertical(true);
			addDrawUnit(materialTextLineInfo);
		}
		{
			//6.right vertical text
			MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(13, "#FFFFFF", "海/上/生/明/月/天/涯/共/此/时/己", "思源黑体 细体", 572, 350, 14, 420, 0.07f);
			materialTextLineInfo.setVertical(true);
			addDrawUnit(materialTextLineInfo);
		}
		{
			//7."MAKE A LANTERN FESTIVAL"
			MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(13, "#FFFFFF", "MAKE A LANTERN FESTIVAL", "思源黑体 细体", 272, 323, 164, 20, 0);
			addDrawUnit(materialTextLineInfo);
		}
	}
}
