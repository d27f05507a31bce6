/*
 * Sets up one fixed poster layout. The constructor sizes the canvas to 600 by 1067 and sets a
 * white fill color. It then hands each image, shape and text element to the base class with
 * addDrawUnit. Each block builds and registers exactly one unit, so the numbered block comments
 * match the call order.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.Circle;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate488 extends MaterialTemplate {

	public MaterialTemplate488() {
		super();
		setWidth(600);
		setHeight(1067);
		setBgColor("#FFFFFF");
		{
			//0.bg
			ImgDrawUnit drawUnit = new ImgDrawUnit("1.png", 0, 0, 600, 1067, 0);
			// Marked as background. Its 0, 0, 600, 1067 box is the same size as the canvas set
			// above, so resizing the canvas means changing both.
			drawUnit.setBg(true);
			addDrawUnit(drawUnit);
		}
		{
			//1.flag
			ImgDrawUnit drawUnit = new ImgDrawUnit("2.png", 373, 364, 186, 190, 0);
			addDrawUnit(drawUnit);
		}
		{
			//2.tiger
			ImgDrawUnit drawUnit = new ImgDrawUnit("5.png", 113, 397, 375, 352, 0);
			addDrawUnit(drawUnit);
		}
		{
			//3.ground
			ImgDrawUnit drawUnit = new ImgDrawUnit("3.png", 102, 446, 398, 315, 0);
			addDrawUnit(drawUnit);
		}
		{
			//4.cloud left
			ImgDrawUnit drawUnit = new ImgDrawUnit("4.png", 93, 377, 82, 41, 0);
			addDrawUnit(drawUnit);
		}
		{
			//5.cloud right
			ImgDrawUnit drawUnit = new ImgDrawUnit("4.png", 466, 773, 68, 34, 0);
			addDrawUnit(drawUnit);
		}
		{
			//6.gold box bottom
			RoundRectangle roundRectangle = new RoundRectangle(56, 124, 488, 42, 0, 0, "", "#FFE59C", 0);
			roundRectangle.setStrokeWidth(2);
			addDrawUnit(roundRectangle);
		}
		{
			//7.gold box top
			RoundRectangle roundRectangle = new RoundRectangle(66, 116, 468, 58, 0, 0, "", "#FFE59C", 0);
			roundRectangle.setStrokeWidth(2);
			addDrawUnit(roundRectangle);
		}
		{
			//8.red box
			RoundRectangle roundRectangle = new RoundRectangle(224, 110, 152, 70, 0, 0, "#C00007", "#FFE59C", 0);
			roundRectangle.setStrokeWidth(4);
			addDrawUnit(roundRectangle);
		}
		{
			//9.top text 1
			MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(25, "#FFE59B", "2022 壬寅年", "宋体", 83, 127, 128, 35, 0);
			addDrawUnit(materialTextLineInfo);
		}
		{
			//10.top text 2
			MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(50, "#FFE59B", "初八", "宋体", 250, 109, 100, 70, 0);
			addDrawUnit(materialTextLineInfo);
		}
		{
			//11.top text 3
			MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(25, "#FFE59B", "正月 过新年", "宋体", 389, 127, 132, 35, 0);
			addDrawUnit(materialTextLineInfo);
		}
		{
			//12.top text 4
			MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(100, "#AD1915", "开门红", "江西拙楷", 166, 233, 300, 131, 0);
			addDrawUnit(materialTextLineInfo);
		}
		{
			//13.bottom ticket
			RoundRectangle roundRectangle = new RoundRectangle(75, 827, 451, 81, 0, 0, "", "#CAB0A0", 0);
			roundRectangle.setStrokeWidth(3);
			addDrawUnit(roundRectangle);
		}
		{
			//14.bottom ticket hole left
			Circle circle = new Circle(93, 840, 54, 54, "#A90906", 0);
			addDrawUnit(circle);
		}
		{
			//15.bottom ticket hole right
			Circle circle = new Circle(461, 840, 54, 54, "#A90906", 0);
			addDrawUnit(circle);
		}
		{
			//16.bottom ticket text 1
			MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(30, "#FFE59B", "宜", "宋体", 106, 843, 30, 42, 0);
			addDrawUnit(materialTextLineInfo);
		}
		{
			//17.bottom ticket text 2
			MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(30, "#FFE59B", "忌", "宋体", 473, 843, 30, 42, 0);
			addDrawUnit(materialTextLineInfo);
		}
		{
			//18.bottom ticket text 3
			MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(17, "#956649", "塑绘  开光  沐浴\n冠笄  作灶", "宋体", 155, 843, 117, 47, 0);
			materialTextLineInfo.setAlignLeft(155);
			addDrawUnit(materialTextLineInfo);
		}
		{
			//19.bottom ticket text 4
			MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(17, "#956649", "嫁娶  入殓\n安葬  出行", "宋体", 367, 847, 79, 47, 0);
			// setAlignRight gets x 367 and width 79, giving a right edge at 446. That edge sits 15
			// px left of the right hole, which starts at 461.
			materialTextLineInfo.setAlignRight(367, 79);
			addDrawUnit(materialTextLineInfo);
		}
		{
			//20.bottom text 1
			MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(10, "#FFE59B", "GOOD LUCK IN THE YEAR OF THE TIGER AND HAPPY NEW YEAR", "宋体", 134, 963, 312, 14, 0);
			addDrawUnit(materialTextLineInfo);
		}
		{
			//21.bottom text 2
			MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(20, "#FFE59B", "恭贺新禧·虎年大吉", "宋体", 210, 984, 180, 28, 0);
			addDrawUnit(materialTextLineInfo);
		}

	}
}
