/*
 * Holds a serializable snapshot of an audio layer's timing, path and name, with a static map from
 * LSOAudioLayer to its config. getLsoAudioLayerConfig returns the cached config or a new one, and
 * overwrites its four time fields from the layer each time. A new config is only stored once
 * save2Cache runs, which savePath and saveName do after setting their field. The map is a single
 * static instance shared by every caller.
 */
package com.dalmeren.videoedit;

import com.lansosdk.box.LSOAudioLayer;

import java.io.Serializable;
import java.util.HashMap;

public class LsoAudioLayerConfig implements Serializable {
    private String path;
    private String name;
    private long startTimeOfComp;
    private long displayDurationUs;
    private long cutStartTimeUs;
    private long cutEndTimeUs;

    public LsoAudioLayerConfig(LSOAudioLayer layer) {
        // The path defaults to "", while the name stays null until set.
        this(layer, "");
    }

    public LsoAudioLayerConfig(LSOAudioLayer layer, String path) {
        this.path = path;
        copyTimesFrom(layer);
    }

    public static final HashMap<LSOAudioLayer, LsoAudioLayerConfig> CACHE = new HashMap<>();

    public static LsoAudioLayerConfig getFromCache(LSOAudioLayer layer) {
        return CACHE.get(layer);
    }

    public static void removeFromCache(LSOAudioLayer layer) {
        CACHE.remove(layer);
    }

    public static LsoAudioLayerConfig getLsoAudioLayerConfig(LSOAudioLayer layer) {
        LsoAudioLayerConfig config = getFromCache(layer);
        if (config == null) {
            // A config built here is not put into CACHE, so repeated calls for an uncached layer
            // return separate objects.
            config = new LsoAudioLayerConfig(layer);
        }

        // Times set through the setters are replaced by the layer's current values whenever this
        // method runs.
        config.copyTimesFrom(layer);

        return config;
    }


    public static String getAudioLayerName(LSOAudioLayer layer) {
        LsoAudioLayerConfig config = getLsoAudioLayerConfig(layer);
        // The config is never null here, so for a layer without a saved name this returns null,
        // not "".
        if (config != null)
            return config.getName();
        return "";
    }

    public static void save2Cache(LSOAudioLayer layer, LsoAudioLayerConfig config) {
        CACHE.put(layer, config);
    }

    public static void savePath(LSOAudioLayer layer, String path) {
        LsoAudioLayerConfig config = getLsoAudioLayerConfig(layer);
        config.setPath(path);
        save2Cache(layer, config);
    }

    public static void saveName(LSOAudioLayer layer, String name) {
        LsoAudioLayerConfig config = getLsoAudioLayerConfig(layer);
        config.setName(name);
        save2Cache(layer, config);
    }

    /**
     * Copies start, display duration and both cut points, which keeps the snapshot in step with
     * the live layer.
     */
    private void copyTimesFrom(LSOAudioLayer layer) {
        this.startTimeOfComp = layer.getStartTimeOfComp();
        this.displayDurationUs = layer.getDisplayDurationUs();
        this.cutStartTimeUs = layer.getCutStartTimeUs();
        this.cutEndTimeUs = layer.getCutEndTimeUs();
    }

    public long getCutEndTimeUs() {
        return cutEndTimeUs;
    }

    public long getCutStartTimeUs() {
        return cutStartTimeUs;
    }

    public long getDisplayDurationUs() {
        return displayDurationUs;
    }

    public void setStartTimeOfComp(long startTimeOfComp) {
        this.startTimeOfComp = startTimeOfComp;
    }

    public String getName() {
        return name;
    }

    public void setCutEndTimeUs(long cutEndTimeUs) {
        this.cutEndTimeUs = cutEndTimeUs;
    }

    public void setCutStartTimeUs(long cutStartTimeUs) {
        this.cutStartTimeUs = cutStartTimeUs;
    }

    public void setDisplayDurationUs(long displayDurationUs) {
        this.displayDurationUs = displayDurationUs;
    }

    public long getStartTimeOfComp() {
        return startTimeOfComp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
