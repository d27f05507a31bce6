/*
 * Holds a list of line ids that all share one draw rectangle. getLineIdAreaMap expands them into a
 * map from each id to its own copy of that rectangle, so editing one entry leaves the others and
 * drawArea unchanged.
 */
package com.valnero.animation.widget;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.HashMap;

public class LinesDrawArea {
    private ArrayList<String> lineIdList = new ArrayList<>();
    private RectF drawArea;

    public LinesDrawArea(ArrayList<String> lineIdList, RectF drawArea) {
        this.lineIdList = lineIdList;
        this.drawArea = drawArea;
    }

    public RectF getDrawArea() {
        return drawArea;
    }

    /**
     * Returns null when there are no ids or no area; duplicate ids collapse into one key.
     */
    public HashMap<String, RectF> getLineIdAreaMap() {
        if (lineIdList == null || lineIdList.isEmpty() || drawArea == null) {
            return null;
        }
        HashMap<String, RectF> map = new HashMap<>();
        for (String lineId : lineIdList) {
            RectF copyRect = new RectF(drawArea.left, drawArea.top, drawArea.right,
                    drawArea.bottom);
            map.put(lineId, copyRect);
        }
        return map;
    }

    public ArrayList<String> getLineIdList() {
        return lineIdList;
    }

    public void setDrawArea(RectF drawArea) {
        this.drawArea = drawArea;
    }

    public void setLineIdList(ArrayList<String> lineIdList) {
        this.lineIdList = lineIdList;
    }
}
