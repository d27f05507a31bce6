/*
 * Builds a 600 by 1067 poster with a full-canvas background image, mirrored fireworks, a bomb row
 * and two text lines, each added through addDrawUnit in its own block. The bomb row and the
 * headline box use the same coordinates as in MaterialTemplate491, so a layout change there may
 * need repeating here.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate492 extends MaterialTemplate {

	public MaterialTemplate492() {
		super();
		setWidth(600);
		setHeight(1067);
		setBgColor("#B31B25");
		{
			//0.bg
			ImgDrawUnit drawUnit = new ImgDrawUnit("4.png", 0, 0, 600, 1067, 0);
			drawUnit.setBg(true);
			addDrawUnit(drawUnit);
		}
		{
			//1.firework left
			ImgDrawUnit drawUnit = new ImgDrawUnit("3.png", 1, 0, 110, 173, 0);
			addDrawUnit(drawUnit);
		}
		{
			//2.firework right
			ImgDrawUnit drawUnit = new ImgDrawUnit("3.png", 489, 0, 110, 173, 0);
			drawUnit.setMirrorX(true);
			addDrawUnit(drawUnit);
		}
		{
			//3.ji
			ImgDrawUnit drawUnit = new ImgDrawUnit("2.png", 38, 402, 524, 611, 0);
			addDrawUnit(drawUnit);
		}
		{
			//4.red bottom
			ImgDrawUnit drawUnit = new ImgDrawUnit("1.png", 0, 861, 600, 206, 0);
			addDrawUnit(drawUnit);
		}
		{
			//5.bomb 1
			ImgDrawUnit drawUnit = new ImgDrawUnit("5.png", 63, 198, 113, 113, 0);
			addDrawUnit(drawUnit);
		}
		{
			//6.bomb 2
			ImgDrawUnit drawUnit = new ImgDrawUnit("5.png", 183, 198, 113, 113, 0);
			addDrawUnit(drawUnit);
		}
		{
			//7.bomb 3
			ImgDrawUnit drawUnit = new ImgDrawUnit("5.png", 304, 198, 113, 113, 0);
			addDrawUnit(drawUnit);
		}
		{
			//8.bomb 4
			ImgDrawUnit drawUnit = new ImgDrawUnit("5.png", 425, 198, 113, 113, 0);
			addDrawUnit(drawUnit);
		}
		{
			//9."[ 新年伊始 万象更新 ]"
			MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(25, "#FFFFFF", "[ 新年伊始 万象更新 ]", "思源黑体 中等", 175, 339, 235, 38, 0);
			addDrawUnit(materialTextLineInfo);
		}
		{
			//10."元宵快乐"
			MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(100, "#FFFFFF", "元宵快乐", "江西拙楷", 62, 192, 480, 131, 0.2f);
			addDrawUnit(materialTextLineInfo);
		}
	}
}
