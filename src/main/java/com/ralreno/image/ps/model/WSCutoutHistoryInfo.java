/*
 * Serializable record pairing a file path with a string id.
 */
package com.ralreno.image.ps.model;

import java.io.Serializable;
import java.util.UUID;

/**
 * 抠图历史记录信息
 */
public class WSCutoutHistoryInfo implements Serializable {
    public String markId;
    public String filePath;

    /**
     * Each instance gets a fresh random UUID string as its id.
     */
    public WSCutoutHistoryInfo() {
        markId = UUID.randomUUID().toString();
    }

    public WSCutoutHistoryInfo(String filePath) {
        this();
        this.filePath = filePath;
    }

    /**
     * Keeps the given id as is, and no UUID is generated.
     */
    public WSCutoutHistoryInfo(String id, String filePath) {
        this.markId = id;
        this.filePath = filePath;
    }

}
