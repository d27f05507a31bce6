/*
 * Keeps a per-layer record of an LSOLayer's rectangle, timing, rotation, opacity, volume and kind.
 * The record also holds edit settings that are never read from the layer: source path, name,
 * filter index, mask resource name, crop fractions, mask path, loop flag and key frames. Records
 * live in the static CACHE, keyed by layer. Each static save helper fetches the record through
 * getLsoLayerConfig, changes one setting and puts the record back. setLsoLayer works the other
 * way: it pushes a record onto a layer and registers it under that layer, so one record can be
 * applied to a different layer.
 */
package com.dalmeren.videoedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;

import com.dalmeren.util.GsonUtils;
import com.dalmeren.util.ResUtils;
import com.lansosdk.LanSongFilter.LanSongMaskBlendFilter;
import com.lansosdk.LanSongFilter.LanSongTwoInputFilter;
import com.lansosdk.box.LSOLayer;
import com.lansosdk.box.LSORect;
import com.valnero.animation.data.KeyFrame;
import com.valnero.animation.utils.BitmapUtils;
import com.valnero.animation.utils.PicFilterUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 图层数据缓存
 */
public class LsoLayerConfig implements Serializable {

    /**
     * Shared by every caller and not synchronized. An entry stays until removeFromCache or clear,
     * and lookups rely on LSOLayer's equals and hashCode, which mean identity unless the class
     * overrides them.
     */
    public static HashMap<LSOLayer, LsoLayerConfig> CACHE = new HashMap<>();

    private String path;
    private String name;
    private long startTimeOfComp;
    private long displayDurationUs;
    /**
     * left, top, right and bottom hold the layer's rectangle in view coordinates, built from its
     * x, y, width and height in loadFromLayer.
     */
    private float left;
    private float top;
    private float right;
    private float bottom;
    private long cutStartTimeUs;
    private long cutEndTimeUs;
    private float rotation;

    private float opacityPercent = 1.0f;
    private float audioVolume;
    private int filterIndex = 0;
    /**
     * Resource name looked up in setLsoLayer; when it resolves to a bitmap, that bitmap is
     * alpha-inverted and applied through a mask blend filter.
     */
    private String rongtuResName = "";
    /**
     * Fractions of the source size, left, top, right, bottom; {0,0,1,1} means uncropped, and
     * setLsoLayer resets to it after applying a crop.
     */
    private float[] cropPercent = new float[]{0, 0, 1, 1};// left,top,right,bottom

    /**
     * Holds one of the LAYER_TYPE_* values, chosen in loadFromLayer; setLsoLayer applies volume
     * and crop only to the two video kinds.
     */
    private int type;
    public static final int LAYER_TYPE_CONCAT_VIDEO = 0;
    public static final int LAYER_TYPE_CONCAT_PIC = 1;
    public static final int LAYER_TYPE_OVERLAY_VIDEO = 2;
    public static final int LAYER_TYPE_OVERLAY_PIC = 3;
    public static final int LAYER_TYPE_VIDEO_EFFECT = 4;

    private boolean isLoop;

    private String maskPath;

    /**
     * getKeyFrames returns this list by reference, so callers that edit the returned list change
     * this record directly.
     */
    private ArrayList<KeyFrame> keyFrames = new ArrayList<>();


    public LsoLayerConfig(LSOLayer layer) {
        this(layer, "");
    }

    public LsoLayerConfig(LSOLayer layer, String path) {
        this.path = path;
        loadFromLayer(layer);
    }

    /**
     * Overwrites only the fields read from the layer and leaves path, name, filter, mask, crop,
     * loop and key frames alone, which is why getLsoLayerConfig can call it on a cached record
     * without losing edits. Example: a rect at x 100, y 50 with size 200×120 gives left 100, top
     * 50, right 300, bottom 170.
     */
    private void loadFromLayer(LSOLayer layer) {
        LSORect rect = layer.getCurrentRectInView();
        this.left = rect.x;
        this.top = rect.y;
        this.right = rect.x + rect.width;
        this.bottom = rect.y + rect.height;
        this.rotation = layer.getRotation();
        this.startTimeOfComp = layer.getStartTimeOfComp();
        this.displayDurationUs = layer.getDisplayDurationUs();
        this.cutStartTimeUs = layer.getCutStartTimeUs();
        this.cutEndTimeUs = layer.getCutEndTimeUs();
        this.opacityPercent = layer.getOpacityPercent();
        this.audioVolume = layer.getAudioVolume();
        // Effect layers are checked first, so a layer that reports both effect and concat is
        // recorded as LAYER_TYPE_VIDEO_EFFECT. A layer that is neither video nor bitmap leaves
        // type at its previous value, which is 0 (LAYER_TYPE_CONCAT_VIDEO) for a new record.
        if (layer.isVideoEffectLayer()) {
            this.type = LAYER_TYPE_VIDEO_EFFECT;
        } else if (layer.isConcatLayer()) {
            if (layer.isVideoLayer()) {
                this.type = LAYER_TYPE_CONCAT_VIDEO;
            } else if (layer.isBitmapLayer()) {
                this.type = LAYER_TYPE_CONCAT_PIC;
            }
        } else {
            if (layer.isVideoLayer()) {
                this.type = LAYER_TYPE_OVERLAY_VIDEO;
            } else if (layer.isBitmapLayer()) {
                this.type = LAYER_TYPE_OVERLAY_PIC;
            }
        }
    }

    /**
     * Returns null when the layer has no entry and does not create one.
     */
    public static LsoLayerConfig getFromCache(LSOLayer layer) {
        return CACHE.get(layer);
    }

    /**
     * Returns the cached record or a new one, but does not add a new one to CACHE; the save
     * helpers do that through save2Cache. Either way, geometry and timing are re-read so they
     * match the layer's current state.
     */
    public static LsoLayerConfig getLsoLayerConfig(LSOLayer layer) {
        LsoLayerConfig config = getFromCache(layer);
        if (config == null) {
            config = new LsoLayerConfig(layer);
        }
        config.loadFromLayer(layer);
        return config;
    }

    public static void save2Cache(LSOLayer layer, LsoLayerConfig data) {
        CACHE.put(layer, data);
    }

    public static void removeFromCache(LSOLayer layer) {
        CACHE.remove(layer);
    }

    public static void clear() {
        CACHE.clear();
    }

    /**
     * Every save helper follows the same steps: fetch (creating if needed), change one field, then
     * store in CACHE. After any of them, the layer has an entry.
     */
    public static void savePath(LSOLayer video, String path) {
        LsoLayerConfig data = getLsoLayerConfig(video);
        data.setPath(path);
        save2Cache(video, data);
    }

    public static void saveRongtu(LSOLayer video, String rongtuResName) {
        LsoLayerConfig data = getLsoLayerConfig(video);
        data.setRongtuResName(rongtuResName);
        save2Cache(video, data);
    }

    public static void saveCrop(LSOLayer video, RectF cropPercent) {
        LsoLayerConfig data = getLsoLayerConfig(video);
        data.setCrop(cropPercent);
        save2Cache(video, data);
    }

    /**
     * How the list is ordered and matched is up to KeyFrame.addKeyFrame and removeKeyFrame; this
     * method only passes them the record's own list and recaches the record.
     */
    public static void addKeyFrame(LSOLayer video, KeyFrame keyFrame) {
        LsoLayerConfig data = getLsoLayerConfig(video);
        KeyFrame.addKeyFrame(data.getKeyFrames(), keyFrame);
        save2Cache(video, data);
    }

    public static void onRemoveKeyFrame(LSOLayer video, KeyFrame keyFrame) {
        LsoLayerConfig data = getLsoLayerConfig(video);
        KeyFrame.removeKeyFrame(data.getKeyFrames(), keyFrame);
        save2Cache(video, data);
    }

    public static void saveFilterIndex(LSOLayer video, int filterIndex) {
        LsoLayerConfig data = getLsoLayerConfig(video);
        data.setFilterIndex(filterIndex);
        save2Cache(video, data);
    }

    public static void saveName(LSOLayer video, String name) {
        LsoLayerConfig data = getLsoLayerConfig(video);
        data.setName(name);
        save2Cache(video, data);
    }

    public static void saveMaskPath(LSOLayer video, String maskPath) {
        LsoLayerConfig data = getLsoLayerConfig(video);
        data.setMaskPath(maskPath);
        save2Cache(video, data);
    }

    /**
     * Stores the given list itself, so later changes to the caller's list show up in the record.
     */
    public static void saveKeyFrames(LSOLayer video, ArrayList<KeyFrame> keyFrames) {
        LsoLayerConfig data = getLsoLayerConfig(video);
        data.setKeyFrames(keyFrames);
        save2Cache(video, data);
    }

    public static void saveLoop(LSOLayer video, boolean isLoop) {
        LsoLayerConfig data = getLsoLayerConfig(video);
        data.setLoop(isLoop);
        save2Cache(video, data);
    }

    /**
     * Compares by reference rather than equals and scans every entry, so its cost grows with the
     * cache. A true result means this exact object is registered under some layer.
     */
    public static boolean isConfigSet2Layer(LsoLayerConfig layerData) {
        Iterator<LSOLayer> iterator = CACHE.keySet().iterator();
        while (iterator.hasNext()) {
            LSOLayer key = iterator.next();
            LsoLayerConfig value = CACHE.get(key);
            if (value == layerData)
                return true;
        }
        return false;
    }

    /**
     * For a layer with no entry, this searches a fresh record's empty list and does not cache that
     * record.
     */
    public static KeyFrame getFrameAtTime(LSOLayer video, long t_us) {
        LsoLayerConfig data = getLsoLayerConfig(video);
        return KeyFrame.getFrameAtTime(data.getKeyFrames(), t_us);
    }

    public static ArrayList<KeyFrame> getKeyFrames(LSOLayer video) {
        LsoLayerConfig data = getLsoLayerConfig(video);
        return data.getKeyFrames();
    }

    /**
     * Drops key frames whose time falls outside 0..displayDurationUs, both ends inclusive, using
     * the duration just re-read from the layer. Example: with a duration of 5,000,000 µs, frames
     * at 0 and 5,000,000 stay, while frames at 6,000,000 or -1 go. Frames are collected first
     * because removing during the for-each loop would throw ConcurrentModificationException.
     */
    public static void refreshKeyFrames(LSOLayer video) {
        LsoLayerConfig data = getLsoLayerConfig(video);
        ArrayList<KeyFrame> keyFrames = data.getKeyFrames();
        if (keyFrames == null || keyFrames.isEmpty())
            return;
        long maxT = data.getDisplayDurationUs();
        ArrayList<KeyFrame> removeItems = new ArrayList<>();
        for (KeyFrame frame : keyFrames) {
            if (frame.getTUs() < 0 || frame.getTUs() > maxT) {
                removeItems.add(frame);
            }
        }
        if (!removeItems.isEmpty()) {
            keyFrames.removeAll(removeItems);
        }
        // This runs even when nothing was removed, so it also registers a record that was not
        // cached before; an empty or null list returns earlier without caching.
        save2Cache(video, data);
    }

    /**
     * Unlike the other static lookups, this never builds a record. An uncached layer gives an
     * empty string, while a cached record with no name set gives null.
     */
    public static String getName(LSOLayer video) {
        LsoLayerConfig data = getFromCache(video);
        if (data != null)
            return data.getName();
        else
            return "";
    }

    public int getFilterIndex() {
        return filterIndex;
    }

    public void setFilterIndex(int index) {
        filterIndex = index;
    }

    /**
     * Builds a new RectF on each call, so changing the result does not alter the record.
     */
    public RectF getCropPercent() {
        return new RectF(cropPercent[0], cropPercent[1], cropPercent[2], cropPercent[3]);
    }

    /**
     * Keeps the caller's array itself and expects four values in left, top, right, bottom order;
     * setCrop copies instead.
     */
    public void setCropPercent(float[] cropPercent) {
        this.cropPercent = cropPercent;
    }

    public String getRongtuResName() {
        return rongtuResName;
    }

    public void setRongtuResName(String rongtu) {
        this.rongtuResName = rongtu;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getStartTimeOfComp() {
        return startTimeOfComp;
    }

    public void setStartTimeOfComp(long startTimeOfComp) {
        this.startTimeOfComp = startTimeOfComp;
    }

    public long getDisplayDurationUs() {
        return displayDurationUs;
    }

    public void setDisplayDurationUs(long displayDurationUs) {
        this.displayDurationUs = displayDurationUs;
    }

    public float getLeft() {
        return left;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public float getTop() {
        return top;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public float getRight() {
        return right;
    }

    public void setRight(float right) {
        this.right = right;
    }

    public float getBottom() {
        return bottom;
    }

    public void setBottom(float bottom) {
        this.bottom = bottom;
    }

    public long getCutStartTimeUs() {
        return cutStartTimeUs;
    }

    public void setCutStartTimeUs(long cutStartTimeUs) {
        this.cutStartTimeUs = cutStartTimeUs;
    }

    public long getCutEndTimeUs() {
        return cutEndTimeUs;
    }

    public void setCutEndTimeUs(long cutEndTimeUs) {
        this.cutEndTimeUs = cutEndTimeUs;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public float getOpacityPercent() {
        return opacityPercent;
    }

    public void setOpacityPercent(float opacityPercent) {
        this.opacityPercent = opacityPercent;
    }

    public float getAudioVolume() {
        return audioVolume;
    }

    public void setAudioVolume(float audioVolume) {
        this.audioVolume = audioVolume;
    }


    /**
     * Applies the stored timing, rotation, position, filters, size and opacity to layer, then
     * makes this record the layer's cache entry, replacing any earlier one. The center comes from
     * the stored rectangle: left 100, right 300, top 50, bottom 170 gives (200, 110).
     */
    public void setLsoLayer(Context context, LSOLayer layer) {
        layer.setStartTimeOfComp(startTimeOfComp);
        layer.setDisplayDurationUs(displayDurationUs);
        layer.setCutDurationUs(cutStartTimeUs, cutEndTimeUs);
        layer.setRotation(rotation);
        float viewWidth = right - left;
        float viewHeight = bottom - top;
        layer.setCenterPositionInView((left + right) / 2, (top + bottom) / 2);
        if (type == LAYER_TYPE_CONCAT_VIDEO || type == LAYER_TYPE_OVERLAY_VIDEO) {
            layer.setAudioVolume(audioVolume);
            RectF percent = getCropPercent();
            // A crop means the box shows only part of the source, so the size is scaled up by the
            // inverse fraction: a 300-wide box with crop 0.25..0.75 (width 0.5) becomes 600 wide.
            // Resetting the crop to full afterwards keeps a second call from enlarging it again.
            if (percent.width() != 1 || percent.height() != 1) {
                viewWidth = viewWidth * 1.0f / percent.width();
                viewHeight = viewHeight * 1.0f / percent.height();
                setCrop(new RectF(0, 0, 1, 1));
            }
        }
        layer.setFilter(PicFilterUtils.getFilter(context, filterIndex));
        // A mask blend filter is added only when the resource name resolves to a bitmap, and it
        // goes in after the filter set on the line above.
        Bitmap bitmap = ResUtils.getBitmap(ResUtils.getResId(rongtuResName));
        if (bitmap != null) {
            LanSongTwoInputFilter filter = new LanSongMaskBlendFilter();
            filter.setBitmap(BitmapUtils.alphaInvert(bitmap));
            layer.addFilter(filter);
        }
        // The int cast truncates, e.g. 600.9 becomes 600.
        layer.setScaleSizeInView((int) viewWidth, (int) viewHeight);
        layer.setOpacityPercent(opacityPercent);
        save2Cache(layer, this);
    }


    /**
     * Copies the rectangle's four edges into a new array, so the caller may reuse its RectF.
     */
    public void setCrop(RectF cropPercent) {
        this.cropPercent = new float[]{cropPercent.left, cropPercent.top, cropPercent.right, cropPercent.bottom};
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isLoop() {
        return isLoop;
    }

    public void setLoop(boolean loop) {
        isLoop = loop;
    }

    public String getMaskPath() {
        return maskPath;
    }

    public void setMaskPath(String maskPath) {
        this.maskPath = maskPath;
    }

    public ArrayList<KeyFrame> getKeyFrames() {
        return keyFrames;
    }

    public void setKeyFrames(ArrayList<KeyFrame> keyFrames) {
        this.keyFrames = keyFrames;
    }

    @Override
    public String toString() {
        // Serialises the record's fields to JSON with Gson.
        return GsonUtils.toJson(this);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
