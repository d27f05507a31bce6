/*
 * Builds one overlay element from a JSON object. width, height and id are required, type defaults
 * to 1, and type selects whether a two-number relative position or an anchor point is read. A
 * missing or mistyped required field becomes an IllegalArgumentException.
 */
package com.alvaza.recorder;

import android.graphics.Bitmap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OverlayElement {
    int width;
    int height;
    String name;
    String id;
    Bitmap thumbnail;
    int type;
    // relative position, read when type == 1
    double[] position;
    // anchor point, read when type == 2
    int pPoint;
    int count;

    OverlayElement(JSONObject jsonObject) {
        try {
            width = jsonObject.getInt("width");
            height = jsonObject.getInt("height");
            id = jsonObject.getString("id");
            type = jsonObject.optInt("type",1);
            // Types other than 1 and 2 read neither field, so both keep their defaults.
            if (type == 2) {
                pPoint = jsonObject.getInt("pPoint");
            } else if(type == 1){
                position = new double[2];
                JSONArray jsonArray = jsonObject.getJSONArray("position");
                position[0] = jsonArray.getDouble(0);
                position[1] = jsonArray.getDouble(1);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid overlay element JSON", e);
        }
    }

    /**
     * Recycles and drops the thumbnail; a second call does nothing because the field is then null.
     */
    void recycleThumbnail() {
        if (thumbnail != null) {
            if (!thumbnail.isRecycled()) {
                thumbnail.recycle();
            }
            thumbnail = null;
        }
    }

}
