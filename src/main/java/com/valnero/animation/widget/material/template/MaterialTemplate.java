/*
 * Holds one editable canvas layout: three lists of draw units (images, text lines, shapes), plus
 * the canvas size, transform, area and background color. Every unit carries an integer index, and
 * the units of all three lists share one stacking sequence. addDrawUnit, removeDrawUnit, setTop
 * and setImgBackground keep that sequence in step by walking the merged list from getAllDrawUnits.
 * Templates go to JSON with Gson in toString and come back through fromJson. The font helpers walk
 * each text line's LineInfo and its WordInfo list: getFontsNeedDownLoad reports font names with no
 * usable file, and setFontPath later writes the resolved paths back.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.valnero.animation.data.LineInfo;
import com.valnero.animation.data.WordInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.ParseUtils;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.BaseShape;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

@Keep
public class MaterialTemplate implements Serializable, Cloneable {
    /**
     * Values for type; the field starts at TYPE_DEFAULT and this class only stores and returns it.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_STORY_BG = 1;

    /**
     * These lists can be replaced, including with null, through the setters, which is why several
     * methods check them or create them again.
     */
    protected ArrayList<ImgDrawUnit> imgDrawUnits;
    protected ArrayList<MaterialTextLineInfo> materialTextLineInfos;
    protected ArrayList<BaseShape> shapes;

    protected int type = TYPE_DEFAULT;
    /**
     * The 600 by 600 default is the size a new background image takes in setImgBackground and the
     * size setFullDrawUnitAsBg tests against.
     */
    protected float width = 600;
    protected float height = 600;
    protected float centerX = 0;
    protected float centerY = 0;
    protected float scale = 1;
    protected float rotateDegree = 0;
    /**
     * Kept as a plain array rather than a RectF; getArea rebuilds a RectF and returns null when
     * the array is missing or holds fewer than four values, as can happen after JSON parsing.
     */
    protected float[] area = new float[4];//left/top/right/bottom
    protected String bgColor = "";

    public MaterialTemplate() {
        imgDrawUnits = new ArrayList<>();
        materialTextLineInfos = new ArrayList<>();
        shapes = new ArrayList<>();
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType(){
        return type;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getWidth() {
        return width;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getHeight() {
        return height;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public float getCenterX(){
        return centerX;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    public float getCenterY(){
        return centerY;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getScale(){
        return scale;
    }

    public void setRotateDegree(float rotateDegree) {
        this.rotateDegree = rotateDegree;
    }

    public float getRotateDegree(){
        return rotateDegree;
    }
    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setArea(RectF rectF) {
        area = new float[]{rectF.left, rectF.top, rectF.right, rectF.bottom};
    }

    public RectF getArea() {
        if (area == null || area.length < 4) {
            return null;
        }
        return new RectF(area[0], area[1], area[2], area[3]);
    }

    /**
     * Flags an image as background only when its area matches the canvas exactly, with float
     * equality: on a 600 by 600 canvas it needs left 0, top 0, right 600 and bottom 600. The flag
     * is only ever set here, never cleared.
     */
    public void setFullDrawUnitAsBg() {
        if(imgDrawUnits == null){
            return;
        }
        for (int i = 0; i < imgDrawUnits.size(); i++) {
            RectF area = imgDrawUnits.get(i).getArea();
            if (area.left == 0 && area.top == 0 && area.right == width && area.bottom == height) {
                imgDrawUnits.get(i).setBg(true);
            }
        }
    }

    /**
     * Uses the first image already flagged as background. An empty path removes that image and
     * returns null. Otherwise a missing background is created at index -1 over the full canvas,
     * and then every unit, the new one included, is shifted up by one. With units at 0, 1, 2 the
     * background ends at 0 and the others at 1, 2, 3. The unit is returned only when it was newly
     * created; an existing one just gets its path replaced, and null is returned.
     */
    public ImgDrawUnit setImgBackground(String path) {
        boolean isNewBgImg = false;
        ImgDrawUnit bgImg = null;
        if (imgDrawUnits != null) {
            for (int i = 0; i < imgDrawUnits.size(); i++) {
                ImgDrawUnit imgDrawUnit = imgDrawUnits.get(i);
                if (imgDrawUnit.isBg()) {
                    bgImg = imgDrawUnit;
                    break;
                }
            }
        } else {
            imgDrawUnits = new ArrayList<>();
        }

        if (TextUtils.isEmpty(path)) {
            if (bgImg != null) {
                imgDrawUnits.remove(bgImg);
            }
            return null;
        }

        if (bgImg == null) {
            bgImg = new ImgDrawUnit("", 0, 0, getWidth(), getHeight(), -1);
            bgImg.setBg(true);
            imgDrawUnits.add(bgImg);
            isNewBgImg = true;

            for (DrawUnit drawUnit : getAllDrawUnits()) {
                drawUnit.setIndex(drawUnit.getIndex() + 1);
            }
        }
        bgImg.replacePath(path);

        return isNewBgImg ? bgImg : null;
    }

    /**
     * Removes the unit from the list that matches its runtime type, then closes the gap in the
     * shared sequence. Every index above the removed one drops by one, so 0, 1, 2, 3 with 1
     * removed leaves 0, 1, 2.
     */
    public void removeDrawUnit(DrawUnit drawUnit) {
        if (drawUnit == null) {
            return;
        }
        if (drawUnit instanceof ImgDrawUnit) {
            imgDrawUnits.remove(drawUnit);
        } else if (drawUnit instanceof BaseShape) {
            shapes.remove(drawUnit);
        } else if (drawUnit instanceof MaterialTextLineInfo) {
            materialTextLineInfos.remove(drawUnit);
        }

        ArrayList<DrawUnit> allDrawUnits = getAllDrawUnits();
        for (DrawUnit drawUnit1 : allDrawUnits) {
            int index = drawUnit1.getIndex();
            if (index <= drawUnit.getIndex()) {
                continue;
            }
            drawUnit1.setIndex(index - 1);
        }
    }

    /**
     * Moves the unit to the top of the stack. Every unit above it drops by one, and the unit takes
     * the highest index that was there before. With 0, 1, 2, 3 and the unit at 1, the units at 2
     * and 3 become 1 and 2, and the unit becomes 3. A unit that is already on top stays where it
     * is and nothing else moves.
     */
    public void setTop(DrawUnit unit) {
        if (unit == null) {
            return;
        }
        ArrayList<DrawUnit> allDrawUnits = getAllDrawUnits();

        int max = unit.getIndex();
        for (int i = 0; i < allDrawUnits.size(); i++) {
            DrawUnit other = allDrawUnits.get(i);
            // The unit itself is skipped here too, because its own index is never greater than
            // itself.
            if (other.getIndex() <= unit.getIndex()) {
                continue;
            }
            if (other.getIndex() > max) {
                max = other.getIndex();
            }
            other.setIndex(other.getIndex() - 1);
        }
        unit.setIndex(max);
    }

    /**
     * 获取最大的index
     *
     * @return 最大的index，没有元素时为-1
     */
    private int getMaxIndex() {
        int max = -1;
        ArrayList<DrawUnit> allDrawUnits = getAllDrawUnits();
        for (DrawUnit drawUnit : allDrawUnits) {
            if (drawUnit.getIndex() > max) {
                max = drawUnit.getIndex();
            }
        }
        return max;
    }

    /**
     * Places the new unit above everything else, so the first unit of an empty template gets index
     * 0. A unit that is none of the three known types still gets an index but is stored in no
     * list.
     */
    public void addDrawUnit(DrawUnit unit) {
        int maxIndex = getMaxIndex();
        unit.setIndex(maxIndex + 1);

        if (unit instanceof ImgDrawUnit) {
            if (imgDrawUnits == null) {
                imgDrawUnits = new ArrayList<>();
            }
            imgDrawUnits.add((ImgDrawUnit) unit);
        } else if (unit instanceof BaseShape) {
            if (shapes == null) {
                shapes = new ArrayList<>();
            }
            shapes.add((BaseShape) unit);
        } else if (unit instanceof MaterialTextLineInfo) {
            if (materialTextLineInfos == null) {
                materialTextLineInfos = new ArrayList<>();
            }
            materialTextLineInfos.add((MaterialTextLineInfo) unit);
        }
    }

    public void setImgDrawUnits(ArrayList<ImgDrawUnit> imgDrawUnits) {
        this.imgDrawUnits = imgDrawUnits;
    }

    /**
     * Only units with an empty path and a non-empty name are touched. The path is plain string
     * concatenation, so dir needs its trailing separator: "/a/" plus "shape_1.png" gives
     * "/a/shape_1.png".
     */
    public void setImgPathWithDir(String dir) {
        if (imgDrawUnits == null || imgDrawUnits.size() <= 0) {
            return;
        }
        for (int i = 0; i < imgDrawUnits.size(); i++) {
            ImgDrawUnit imgDrawUnit = imgDrawUnits.get(i);
            if (TextUtils.isEmpty(imgDrawUnit.getPath()) && !TextUtils.isEmpty(imgDrawUnit.getName())) {
                imgDrawUnit.setPath(dir + imgDrawUnit.getName());
            }
        }
    }

    public ArrayList<ImgDrawUnit> getImgDrawUnits() {
        return imgDrawUnits;
    }

    public void setMaterialTextLineInfos(ArrayList<MaterialTextLineInfo> materialTextLineInfos) {
        this.materialTextLineInfos = materialTextLineInfos;
    }

    public ArrayList<MaterialTextLineInfo> getMaterialTextLineInfos() {
        return materialTextLineInfos;
    }

    public static MaterialTemplate fromJson(String json) {
        return ParseUtils.toBean(json, MaterialTemplate.class);
    }

    @Override
    @NonNull
    public String toString() {
        // Serializes the whole object, all three lists included, so the JSON string is the
        // template's full state.
        return new Gson().toJson(this);
    }

    /**
     * A font is reported when its name is non-empty and its path is empty or points to no existing
     * file. In word render mode each word's typeface path is checked the same way. The list is not
     * deduplicated: two lines with the same missing font add its name twice.
     */
    public ArrayList<String> getFontsNeedDownLoad() {
        ArrayList<String> fontList = new ArrayList<>();
        ArrayList<LineInfo> lineInfos = getLineInfos();
        if (lineInfos == null || lineInfos.isEmpty()) {
            return fontList;
        }
        for (int i = 0; i < lineInfos.size(); i++) {
            LineInfo lineInfo = lineInfos.get(i);
            String checkedName = lineInfo.getFontName();
            String checkedPath = lineInfo.getFontPath();
            boolean isEmpty = TextUtils.isEmpty(checkedPath);
            if (!isEmpty) {
                File file = new File(checkedPath);
                isEmpty = !file.exists();
            }
            if (!TextUtils.isEmpty(checkedName) && isEmpty) {
                fontList.add(checkedName);
            }
            if (lineInfo.getRenderMode() == LineInfo.RENDER_MODE_WORD) {
                ArrayList<WordInfo> wordInfos = lineInfo.getWordInfos();
                for (int j = 0; j < wordInfos.size(); j++) {
                    WordInfo wordInfo = wordInfos.get(j);
                    String wordFontName = wordInfo.getFontName();
                    String wordTypeface = wordInfo.getTypeface();
                    boolean isWordEmpty = TextUtils.isEmpty(wordTypeface);
                    if (!isWordEmpty) {
                        File wordFile = new File(wordTypeface);
                        isWordEmpty = !wordFile.exists();
                    }
                    if (!TextUtils.isEmpty(wordFontName) && isWordEmpty) {
                        fontList.add(wordFontName);
                    }
                }
            }
        }

        return fontList;
    }

    /**
     * Maps font name to file path. Each line's font path is set, and in word render mode each
     * word's typeface is set, only when the map has that name. Names absent from the map leave the
     * old value in place.
     */
    public void setFontPath(HashMap<String, String> fontHashMap) {
        ArrayList<LineInfo> lineInfos = getLineInfos();
        if (lineInfos == null || lineInfos.isEmpty()) {
            return;
        }
        for (int i = 0; i < lineInfos.size(); i++) {
            LineInfo lineInfo = lineInfos.get(i);
            String fontName = lineInfo.getFontName();
            if (fontHashMap.containsKey(fontName)) {
                lineInfo.setFontPath(fontHashMap.get(fontName));
            }
            if (lineInfo.getRenderMode() == LineInfo.RENDER_MODE_WORD) {
                ArrayList<WordInfo> wordInfos = lineInfo.getWordInfos();
                for (int j = 0; j < wordInfos.size(); j++) {
                    WordInfo wordInfo = wordInfos.get(j);
                    String wordFontName = wordInfo.getFontName();
                    if (fontHashMap.containsKey(wordFontName)) {
                        wordInfo.setTypeface(fontHashMap.get(wordFontName));
                    }
                }
            }
        }
    }

    public void setShapes(ArrayList<BaseShape> shapes) {
        this.shapes = shapes;
    }

    public ArrayList<BaseShape> getShapes() {
        return shapes;
    }

    public ArrayList<LineInfo> getLineInfos() {
        ArrayList<LineInfo> res = new ArrayList<>();
        // The result is a new list in the same order as materialTextLineInfos.
        for (int i = 0; i < materialTextLineInfos.size(); i++) {
            res.add(materialTextLineInfos.get(i).getLineInfo());
        }
        return res;
    }

    /**
     * Builds a new list in the order shapes, then text lines, then images, holding the same unit
     * objects. Index changes made through it therefore reach the units in the template's own
     * lists.
     */
    public ArrayList<DrawUnit> getAllDrawUnits() {
        ArrayList<DrawUnit> drawUnits = new ArrayList<>();
        ArrayList<BaseShape> shapes = getShapes();
        if (shapes != null && shapes.size() > 0) {
            drawUnits.addAll(shapes);
        }
        ArrayList<MaterialTextLineInfo> materialTextLineInfos = getMaterialTextLineInfos();
        if (materialTextLineInfos != null && materialTextLineInfos.size() > 0) {
            drawUnits.addAll(materialTextLineInfos);
        }
        ArrayList<ImgDrawUnit> imgDrawUnits = getImgDrawUnits();
        if (imgDrawUnits != null && imgDrawUnits.size() > 0) {
            drawUnits.addAll(imgDrawUnits);
        }
        return drawUnits;
    }

    @NonNull
    @Override
    public MaterialTemplate clone() {
        try {
            // Object.clone is shallow: the copy shares the same lists and draw units, so any
            // change to a unit shows in both templates.
            return (MaterialTemplate) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @return left, right, top, bottom
     */
    protected float[] calculateLine(float left, float top, float width, float height) {
        return new float[]{
                left, left + width, top, top + height
        };
    }

    /**
     * Turns a left/top/width/height box into edges: (148, 474, 316, 35) gives right 464 and bottom
     * 509.
     */
    protected RectF calculateArea(float left, float top, float width, float height) {
        return new RectF(left, top, left + width, top + height);
    }

    protected MaterialTextLineInfo createMaterialTextLineInfo(int textSize, String textColor, String value, String fontName, float left, float top, float width, float height, float wordMargin) {
        LineInfo lineInfo = new LineInfo();
        // Each call draws a fresh id from UID.next(), so two lines built here never share an id.
        lineInfo.setId("sid_" + UID.next());

        lineInfo.setTextSize(textSize);
        lineInfo.setTextColor(textColor);
        lineInfo.setStr(value);
        lineInfo.setFontName(fontName);

        RectF area = calculateArea(left, top, width, height);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setWordMargin(wordMargin);

        // Horizontal offset is the box's center minus 300, half the default width: left 148, width
        // 316 gives center 306 and offset 6. Vertical offset is the box's top edge.
        lineInfo.setOffsetX(area.centerX() - 300);
        lineInfo.setOffsetY(area.top);
        lineInfo.setAnimationType(0);
        return new MaterialTextLineInfo(lineInfo, null, 0);
    }
}
