/*
 * Builds one fixed 600 by 1067 poster layout on a white background, entirely in the constructor,
 * by appending elements to three inherited lists: images, shapes and text lines. Each element
 * takes a box of four numbers and a trailing number. The trailing numbers run from 0 to 22 as one
 * sequence through all three lists, in the order the elements are added. Text lines turn their box
 * into offsets through calculateArea. One text line also gets per-character colour and size built
 * from its own string.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.data.WordInfo;
import com.valnero.animation.utils.EditTextUtils;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

import java.util.ArrayList;

public class MaterialTemplate106 extends MaterialTemplate{
    /**
     * The order of the add calls sets the order within each list. The trailing numbers are written
     * by hand to follow that order across lists, so an inserted element needs its own number
     * chosen and the later ones renumbered.
     */
    public MaterialTemplate106() {
        this.bgColor = "#FFFFFF";
        this.setWidth(600);
        this.setHeight(1067);

        //imgs
        {
            //1.png
            ImgDrawUnit imgDrawUnit;
            // In this group the numbers go from 0 to 13 while the file names go from 1 to 14, so
            // each number is one less than the digit in its file name.
            imgDrawUnit = new ImgDrawUnit("1.png",0,858,166,114,0);
            imgDrawUnits.add(imgDrawUnit);

             //2.png
             imgDrawUnit = new ImgDrawUnit("2.png",0,327,238,373,1);
             imgDrawUnits.add(imgDrawUnit);

             //3.png
             imgDrawUnit = new ImgDrawUnit("3.png",300,926,300,141,2);
             imgDrawUnits.add(imgDrawUnit);

             //4.png
             imgDrawUnit = new ImgDrawUnit("4.png",45,998,60,69,3);
             imgDrawUnits.add(imgDrawUnit);

             //5.png
             imgDrawUnit = new ImgDrawUnit("5.png",36,596,297,100,4);
             imgDrawUnits.add(imgDrawUnit);

             //6.png
             imgDrawUnit = new ImgDrawUnit("6.png",443,903,158,53,5);
             imgDrawUnits.add(imgDrawUnit);

             //7.png
             imgDrawUnit = new ImgDrawUnit("7.png",123,71,37,31,6);
             imgDrawUnits.add(imgDrawUnit);

             //8.png
             imgDrawUnit = new ImgDrawUnit("8.png",123,0,37,22,7);
             imgDrawUnits.add(imgDrawUnit);

             //9.png
             imgDrawUnit = new ImgDrawUnit("9.png",123,112,37,31,8);
             imgDrawUnits.add(imgDrawUnit);

             //10.png
             imgDrawUnit = new ImgDrawUnit("10.png",123,31,37,31,9);
             imgDrawUnits.add(imgDrawUnit);

             //11.png
             imgDrawUnit = new ImgDrawUnit("11.png",123,143,37,31,10);
             imgDrawUnits.add(imgDrawUnit);

             //12.png
             imgDrawUnit = new ImgDrawUnit("12.png",490,86,110,138,11);
             imgDrawUnits.add(imgDrawUnit);

            //13.png
            imgDrawUnit = new ImgDrawUnit("13.png",238,0,138,97,12);
            imgDrawUnits.add(imgDrawUnit);

            //14.png
            imgDrawUnit = new ImgDrawUnit("14.png",495,633,105,101,13);
            imgDrawUnits.add(imgDrawUnit);


        }

        //shapes
        {
            RoundRectangle roundRect;

            //圆角矩形,填充
            roundRect = new RoundRectangle(60,191,480,651,0,0,"#363BC0", "",14);
            shapes.add(roundRect);
        }

        {
            //16.png
            ImgDrawUnit imgDrawUnit;
            // This image is added after the rectangle, so its number 15 follows the rectangle's 14
            // rather than continuing the earlier image run.
            imgDrawUnit = new ImgDrawUnit("16.png",0,258,494,498,15);
            imgDrawUnits.add(imgDrawUnit);
        }

        {
            MaterialTextLineInfo textLine;
            LineInfo lineInfo;
            RectF area;

            lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(39);
            lineInfo.setTextColor("#FFFFFF");
            lineInfo.setStr("潮流时尚男装");
            lineInfo.setFontName("锐字真言体");
            area =  calculateArea(253, 223, 242, 41);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            // The horizontal offset is the centre of calculateArea's rectangle minus 300, half of
            // the 600 width, so it is measured from the canvas middle; the vertical offset uses
            // the rectangle's top as is. For a box starting at 253 with width 242, the centre is
            // 374, so if the rectangle keeps those numbers the offset is 74.
            lineInfo.setOffsetX(area.centerX() - 300);
            lineInfo.setOffsetY(area.top);
            lineInfo.setAnimationType(0);
            textLine = new MaterialTextLineInfo(lineInfo,null,16);
            materialTextLineInfos.add(textLine);
        }

        {
            MaterialTextLineInfo textLine;
            LineInfo lineInfo;
            RectF area;
            WordInfo wordInfo;
            lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(93);
            lineInfo.setTextColor("#FFFFFF");
            // If the single character on the middle line is the enlarged one, the three line
            // heights of 93, 194 and 93 sum to 380, just under the 388 height of the box.
            lineInfo.setStr("开业\n大\n酬宾");
            lineInfo.setFontName("锐字真言体");
            area =  calculateArea(300, 289, 199, 388);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            lineInfo.setOffsetX(area.centerX() - 300);
            lineInfo.setOffsetY(area.top);
            lineInfo.setAnimationType(0);
            // Only this text line in the file sets a render mode and a word list; the others use
            // their line-wide size and colour alone.
            lineInfo.setRenderMode(3);

            ArrayList<WordInfo> wordInfos = new ArrayList<>();
            lineInfo.setWordInfos(wordInfos);
            // Newlines are removed before splitting so that indexes count only visible units. With
            // the breaks kept and a split per character, index 2 would fall on a newline instead
            // of the middle character.
            String copyStr = lineInfo.getStr().replace("\n", "");
            ArrayList<String> words = EditTextUtils.splitStrWidthEmoji(copyStr);
            for (int i = 0; i < words.size(); i++) {
                String word = EditTextUtils.getWord(words,i);
                wordInfo = new WordInfo();
                wordInfos.add(wordInfo);
                wordInfo.setText(word);
                wordInfo.setFontName("锐字真言体");
                // The range from 2 up to but not including 3 matches index 2 alone, the third
                // unit, which gets the accent colour and size 194. Every other unit repeats the
                // line's own white and 93.
                if(i >= 2 && i < 3){
                    wordInfo.setColor("#3FFFEC");
                    wordInfo.setSize(194);

                } else {
                    wordInfo.setColor("#FFFFFF");
                    wordInfo.setSize(93);
                }
            }

            textLine = new MaterialTextLineInfo(lineInfo,null,17);
            materialTextLineInfos.add(textLine);
        }

        {
            RoundRectangle roundRect;

            //圆角矩形,白色描边
            roundRect = new RoundRectangle(105,733,404,78,0,0,"", "#FFFFFF",18);
            roundRect.setStrokeWidth(1);
            shapes.add(roundRect);

            //圆角矩形
            roundRect = new RoundRectangle(259,733,250,78,0,0,"#FFFFFF", "",19);
            roundRect.setStrokeWidth(1);
            shapes.add(roundRect);
        }

        {
            MaterialTextLineInfo textLine;
            LineInfo lineInfo;
            RectF area;


            lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(53);
            lineInfo.setTextColor("#FFFFFF");
            lineInfo.setStr("50%");
            lineInfo.setFontName("思源黑体 普通");
            // The box for 50%, from 129 to 239, lies in the uncovered left part. The next box,
            // from 278 to 494, lies over the white fill, and its text is blue rather than white.
            area =  calculateArea(129, 745, 110, 53);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            lineInfo.setOffsetX(area.centerX() - 300);
            lineInfo.setOffsetY(area.top);
            lineInfo.setAnimationType(0);
            textLine = new MaterialTextLineInfo(lineInfo,null,20);
            materialTextLineInfos.add(textLine);

            lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(53);
            lineInfo.setTextColor("#3F52FF");
            lineInfo.setStr("仅此一天");
            lineInfo.setFontName("思源黑体 普通");
            area =  calculateArea(278, 745, 216, 53);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            lineInfo.setOffsetX(area.centerX() - 300);
            lineInfo.setOffsetY(area.top);
            lineInfo.setAnimationType(0);
            textLine = new MaterialTextLineInfo(lineInfo,null,21);
            materialTextLineInfos.add(textLine);
        }

        {
            MaterialTextLineInfo textLine;
            LineInfo lineInfo;
            RectF area;


            lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(184);
            lineInfo.setTextColor("#FFFFFF");
            lineInfo.setStr("折");
            lineInfo.setFontName("锐字真言体");
            // A square 188 box holds one character of size 184. Starting at 28, its centre is 122,
            // which gives an offset of −178 from the middle if the rectangle keeps the box.
            area =  calculateArea(28, 513, 188, 188);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            lineInfo.setOffsetX(area.centerX() - 300);
            lineInfo.setOffsetY(area.top);
            lineInfo.setAnimationType(0);
            textLine = new MaterialTextLineInfo(lineInfo,null,22);
            // The alpha is set on the wrapper, not on the LineInfo, and only this text line in the
            // file gets one.
            textLine.setAlpha(127);
            materialTextLineInfos.add(textLine);
        }
    }
}
