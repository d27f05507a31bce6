/*
 * Lays out a 600 by 1067 poster on a plain #B31B25 canvas with no background image. It registers
 * image units first, then text lines, one per block through addDrawUnit.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate490 extends MaterialTemplate {

	public MaterialTemplate490() {
		super();
		setWidth(600);
		setHeight(1067);
		setBgColor("#B31B25");
		{
			//0.bomb 1
			ImgDrawUnit drawUnit = new ImgDrawUnit("4.png", 116, 830, 57, 28, 0);
			addDrawUnit(drawUnit);
		}
		{
			//1.bomb 2
			ImgDrawUnit drawUnit = new ImgDrawUnit("4.png", 454, 830, 57, 28, 0);
			addDrawUnit(drawUnit);
		}
		{
			//2.tiger
			ImgDrawUnit drawUnit = new ImgDrawUnit("3.png", 116, 304, 415, 416, 0);
			addDrawUnit(drawUnit);
		}
		{
			//3.ground
			ImgDrawUnit drawUnit = new ImgDrawUnit("2.png", 14, 377, 390, 396, 0);
			addDrawUnit(drawUnit);
		}
		{
			//4.red packet
			ImgDrawUnit drawUnit = new ImgDrawUnit("1.png", 442, 196, 158, 117, 0);
			addDrawUnit(drawUnit);
		}
		{
			//5."大年初一" in font "今昔豪龙"
			MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(100, "#F1AC7E", "大年初一", "今昔豪龙", 116, 116, 400, 100, 0);
			addDrawUnit(materialTextLineInfo);
		}
		{
			//6."HAPPY NEW YEAR"
			MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(25, "#F1AC7E", "HAPPY NEW YEAR", "宋体", 185, 228, 231, 35, 0);
			addDrawUnit(materialTextLineInfo);
		}
		{
			//7."拜年贺新春"
			MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(50, "#F1AC7E", "拜年贺新春", "宋体", 192, 809, 250, 70, 0);
			addDrawUnit(materialTextLineInfo);
		}
		{
			//8."穿新衣 走亲戚 拜大年\n岁在新春意正浓"
			MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(20, "#F1AC7E", "穿新衣 走亲戚 拜大年\n岁在新春意正浓", "宋体", 154, 894, 300, 55, 0.1f);
			materialTextLineInfo.setLineMargin(0.08f);
			addDrawUnit(materialTextLineInfo);
		}
	}
}
