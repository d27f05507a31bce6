/*
 * Specialises the material template for story backgrounds by setting type 1 in the constructor and
 * adding a video area stored as four floats. Instances come from a subclass constructor, the empty
 * factory, a JSON string, or a JSON round trip of any material template. After that round trip,
 * draw units that cover the whole canvas are flagged as background. hasBgImg and
 * setAllDrawUnitTimeRange then read or adjust the draw units held by the base class.
 */
package com.dalmeren.story.bgTemplate;

import android.graphics.RectF;
import android.text.TextUtils;

import com.dalmeren.util.GsonUtils;
import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.template.MaterialTemplate;

import java.util.ArrayList;

public class StoryBgTemplate extends MaterialTemplate {
    private float[] videoArea = new float[4];

    public StoryBgTemplate() {
        super();
        this.type = 1;
    }

    public static StoryBgTemplate createEmptyTemplate() {
        return new StoryBgTemplate();
    }

    public static StoryBgTemplate createFromMaterialTemplate(MaterialTemplate materialTemplate) {
        // Sets type 1 on the caller's template before serializing it, so the JSON carries that
        // type; the change stays on the passed object.
        materialTemplate.setType(1);
        StoryBgTemplate storyBgTemplate = fromJson(GsonUtils.toJson(materialTemplate));
        ArrayList<DrawUnit> drawUnits = storyBgTemplate.getAllDrawUnits();
        if (drawUnits != null) {
            for (int i = 0; i < drawUnits.size(); i++) {
                RectF drawUnitArea = drawUnits.get(i).getArea();
                // Uses exact float comparison. In a 600 by 1067 template, an area of (0, 0, 600,
                // 1067) is flagged as background, but (0, 0, 600, 1066) is not.
                if (drawUnitArea.left == 0 && drawUnitArea.top == 0 && drawUnitArea.right == storyBgTemplate.width && drawUnitArea.bottom == storyBgTemplate.height) {
                    drawUnits.get(i).setBg(true);
                }
            }
        }
        return storyBgTemplate;
    }

    public static StoryBgTemplate fromJson(String json) {
        StoryBgTemplate storyBgTemplate = GsonUtils.fromJson(json, StoryBgTemplate.class);
        return storyBgTemplate;
    }

    /**
     * 按模板坐标设置视频区域（左上角x、y及宽高）
     */
    protected void setVideoArea(float x, float y, float w, float h) {
        RectF videoBufferRect = calculateArea(x, y, w, h);
        // Stored as left, top, right and bottom of the rectangle returned by calculateArea.
        videoArea = new float[]{videoBufferRect.left, videoBufferRect.top, videoBufferRect.right, videoBufferRect.bottom};
    }

    public RectF getVideoArea() {
        // Builds a new RectF on each call, so callers may change it freely; it returns null only
        // when the stored array is null.
        RectF videoBufferRect = null;
        if (videoArea != null) {
            videoBufferRect = new RectF(videoArea[0], videoArea[1], videoArea[2], videoArea[3]);
        }
        return videoBufferRect;
    }

    public boolean hasBgImg() {
        if (imgDrawUnits == null) {
            return false;
        }
        for (int i = 0; i < imgDrawUnits.size(); i++) {
            ImgDrawUnit imgDrawUnit = imgDrawUnits.get(i);
            String imgPath = imgDrawUnit.getPath();
            // A unit counts as a background image only if it has the bg flag and a non-empty path;
            // a flagged unit with no path is skipped.
            if (imgDrawUnit.isBg() && !TextUtils.isEmpty(imgPath)) {
                return true;
            }
        }
        return false;
    }

    public void setAllDrawUnitTimeRange(long beginTime, long duration) {
        ArrayList<DrawUnit> drawUnits = getAllDrawUnits();
        if (drawUnits != null) {
            for (DrawUnit drawUnit : drawUnits) {
                drawUnit.setBeginTime(beginTime);
                drawUnit.setDuration(duration);
            }
        }
    }
}
