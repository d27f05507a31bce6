/*
 * Describes one book page as a page icon name, a list of picture placements and a list of text
 * lines, and it can be serialized. Subclasses fill these fields in their constructors. The static
 * factory picks the subclass for a directory name. getLineCenterPos turns a text box's top-left
 * position and size into the offsets those subclasses store on each line.
 */
package com.valnero.animation.widget.book.template;

import com.valnero.animation.data.LineInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class BookPageTemplate  implements Serializable {
    /**
     * Default icon name; subclasses and setPageIcon may replace it.
     */
    protected String pageIcon="page_icon.png";

    /**
     * Stays null until a subclass constructor or a setter assigns it.
     */
    protected ArrayList<LineInfo> lineInfos;
    protected ArrayList<BookPicTemplate> picTemplates;

    /**
     * Each call builds a new instance, so callers never share a template. An unmatched name
     * returns null. A null name throws NullPointerException, because Java's switch on a String
     * cannot take null.
     */
    public static BookPageTemplate getTemplateWithDirName(String dirName) {
        BookPageTemplate pageTemplate = null;
        // Only the exact two-digit names "ae-sd01" to "ae-sd53" match, each mapping to the
        // subclass with the same number; "ae-sd1" or "AE-SD01" falls through and leaves null.
        switch (dirName) {
            case "ae-sd01":
                pageTemplate = new BookPageTemplate1();
                break;

            case "ae-sd02":
                pageTemplate = new BookPageTemplate2();
                break;

            case "ae-sd03":
                pageTemplate = new BookPageTemplate3();
                break;

            case "ae-sd04":
                pageTemplate = new BookPageTemplate4();
                break;

            case "ae-sd05":
                pageTemplate = new BookPageTemplate5();
                break;

            case "ae-sd06":
                pageTemplate = new BookPageTemplate6();
                break;

            case "ae-sd07":
                pageTemplate = new BookPageTemplate7();
                break;

            case "ae-sd08":
                pageTemplate = new BookPageTemplate8();
                break;

            case "ae-sd09":
                pageTemplate = new BookPageTemplate9();
                break;

            case "ae-sd10":
                pageTemplate = new BookPageTemplate10();
                break;

            case "ae-sd11":
                pageTemplate = new BookPageTemplate11();
                break;

            case "ae-sd12":
                pageTemplate = new BookPageTemplate12();
                break;

            case "ae-sd13":
                pageTemplate = new BookPageTemplate13();
                break;

            case "ae-sd14":
                pageTemplate = new BookPageTemplate14();
                break;

            case "ae-sd15":
                pageTemplate = new BookPageTemplate15();
                break;

            case "ae-sd16":
                pageTemplate = new BookPageTemplate16();
                break;

            case "ae-sd17":
                pageTemplate = new BookPageTemplate17();
                break;

            case "ae-sd18":
                pageTemplate = new BookPageTemplate18();
                break;
            case "ae-sd19":
                pageTemplate = new BookPageTemplate19();
                break;

            case "ae-sd20":
                pageTemplate = new BookPageTemplate20();
                break;

            case "ae-sd21":
                pageTemplate = new BookPageTemplate21();
                break;

            case "ae-sd22":
                pageTemplate = new BookPageTemplate22();
                break;

            case "ae-sd23":
                pageTemplate = new BookPageTemplate23();
                break;

            case "ae-sd24":
                pageTemplate = new BookPageTemplate24();
                break;

            case "ae-sd25":
                pageTemplate = new BookPageTemplate25();
                break;

            case "ae-sd26":
                pageTemplate = new BookPageTemplate26();
                break;

            case "ae-sd27":
                pageTemplate = new BookPageTemplate27();
                break;

            case "ae-sd28":
                pageTemplate = new BookPageTemplate28();
                break;

            case "ae-sd29":
                pageTemplate = new BookPageTemplate29();
                break;

            case "ae-sd30":
                pageTemplate = new BookPageTemplate30();
                break;

            case "ae-sd31":
                pageTemplate = new BookPageTemplate31();
                break;

            case "ae-sd32":
                pageTemplate = new BookPageTemplate32();
                break;

            case "ae-sd33":
                pageTemplate = new BookPageTemplate33();
                break;

            case "ae-sd34":
                pageTemplate = new BookPageTemplate34();
                break;

            case "ae-sd35":
                pageTemplate = new BookPageTemplate35();
                break;

            case "ae-sd36":
                pageTemplate = new BookPageTemplate36();
                break;

            case "ae-sd37":
                pageTemplate = new BookPageTemplate37();
                break;

            case "ae-sd38":
                pageTemplate = new BookPageTemplate38();
                break;

            case "ae-sd39":
                pageTemplate = new BookPageTemplate39();
                break;

            case "ae-sd40":
                pageTemplate = new BookPageTemplate40();
                break;

            case "ae-sd41":
                pageTemplate = new BookPageTemplate41();
                break;

            case "ae-sd42":
                pageTemplate = new BookPageTemplate42();
                break;

            case "ae-sd43":
                pageTemplate = new BookPageTemplate43();
                break;

            case "ae-sd44":
                pageTemplate = new BookPageTemplate44();
                break;

            case "ae-sd45":
                pageTemplate = new BookPageTemplate45();
                break;

            case "ae-sd46":
                pageTemplate = new BookPageTemplate46();
                break;

            case "ae-sd47":
                pageTemplate = new BookPageTemplate47();
                break;

            case "ae-sd48":
                pageTemplate = new BookPageTemplate48();
                break;

            case "ae-sd49":
                pageTemplate = new BookPageTemplate49();
                break;

            case "ae-sd50":
                pageTemplate = new BookPageTemplate50();
                break;

            case "ae-sd51":
                pageTemplate = new BookPageTemplate51();
                break;

            case "ae-sd52":
                pageTemplate = new BookPageTemplate52();
                break;

            case "ae-sd53":
                pageTemplate = new BookPageTemplate53();
                break;
        }

        // Callers must handle null for any name outside the 53 listed cases.
        return pageTemplate;
    }

    /**
     * Hands back the stored list itself, so changes a caller makes show up in this template.
     */
    public ArrayList<LineInfo> getLineInfos() {
        return lineInfos;
    }

    public String getPageIcon() {
        return pageIcon;
    }

    public ArrayList<BookPicTemplate> getPicTemplates() {
        return picTemplates;
    }

    /**
     * Replaces the list reference outright; the previous list is not merged.
     */
    public void setLineInfos(ArrayList<LineInfo> lineInfos) {
        this.lineInfos = lineInfos;
    }

    public void setPageIcon(String pageIcon) {
        this.pageIcon = pageIcon;
    }

    public void setPicTemplates(ArrayList<BookPicTemplate> picTemplates) {
        this.picTemplates = picTemplates;
    }

    /**
     * Takes the box's center and subtracts (300, 533.3333), half of a 600 by 1066.67 frame, giving
     * offsets from that point. For example, (41, 43, 62, 58) gives 41 + 31 - 300 = -228 and 43 +
     * 29 - 533.3333 = -461.3333.
     */
    protected float[] getLineCenterPos(float posX, float posY, float lineWidth, float lineHeight){
        float dstX = posX + lineWidth / 2 - 300.0F;
        float dstY = posY + lineHeight / 2 - 533.3333F;

        float[] dstPos = new float[2];
        dstPos[0] = dstX;
        dstPos[1] = dstY;
        return dstPos;
    }
}
