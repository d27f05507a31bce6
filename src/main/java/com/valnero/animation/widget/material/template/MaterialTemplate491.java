/*
 * Builds a 600 by 1067 poster from a full-canvas background image, several layered images and two
 * text lines. Each unit is created and passed to addDrawUnit in its own block.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate491 extends MaterialTemplate {

	public MaterialTemplate491() {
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
			//1.gong
			ImgDrawUnit drawUnit = new ImgDrawUnit("2.png", 113, 419, 402, 388, 0);
			addDrawUnit(drawUnit);
		}
		{
			//2.yellow bottom
			ImgDrawUnit drawUnit = new ImgDrawUnit("3.png", 3, 521, 548, 546, 0);
			addDrawUnit(drawUnit);
		}
		{
			//3.red bottom
			ImgDrawUnit drawUnit = new ImgDrawUnit("4.png", 0, 874, 600, 193, 0);
			addDrawUnit(drawUnit);
		}
		{
			//4.bomb 1
			ImgDrawUnit drawUnit = new ImgDrawUnit("5.png", 63, 198, 113, 113, 0);
			addDrawUnit(drawUnit);
		}
		{
			//5.bomb 2
			ImgDrawUnit drawUnit = new ImgDrawUnit("5.png", 183, 198, 113, 113, 0);
			addDrawUnit(drawUnit);
		}
		{
			//6.bomb 3
			ImgDrawUnit drawUnit = new ImgDrawUnit("5.png", 304, 198, 113, 113, 0);
			addDrawUnit(drawUnit);
		}
		{
			//7.bomb 4
			ImgDrawUnit drawUnit = new ImgDrawUnit("5.png", 425, 198, 113, 113, 0);
			addDrawUnit(drawUnit);
		}
		{
			//8.bomb 5
			ImgDrawUnit drawUnit = new ImgDrawUnit("5-2.png", 0, 0, 95, 156, 0);
			addDrawUnit(drawUnit);
		}
		{
			//9."喜乐元宵の团团圆圆"
			MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(30, "#FF7726", "喜乐元宵の团团圆圆", "江西拙楷", 153, 352, 324, 42, 0);
			addDrawUnit(materialTextLineInfo);
		}
		{
			//10."元宵佳节"
			MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(100, "#FF7726", "元宵佳节", "江西拙楷", 62, 192, 480, 131, 0.2f);
			addDrawUnit(materialTextLineInfo);
		}
	}
}
