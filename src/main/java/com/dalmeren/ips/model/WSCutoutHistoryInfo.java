/*
 * One cutout history entry: the saved file path plus a markId used to look it up.
 */
package com.dalmeren.ips.model;

import java.io.Serializable;
import java.util.UUID;

public class WSCutoutHistoryInfo implements Serializable {

    public String markId;
    public String filePath;

    /**
     * Gives a new entry a random UUID string as its markId.
     */
    public WSCutoutHistoryInfo() {
        this.markId = UUID.randomUUID().toString();
    }

    public WSCutoutHistoryInfo(String filePath) {
        this();
        this.filePath = filePath;
    }

    /**
     * Keeps a known markId, such as when rebuilding an existing entry.
     */
    public WSCutoutHistoryInfo(String markId, String filePath) {
        this.markId = markId;
        this.filePath = filePath;
    }

}
