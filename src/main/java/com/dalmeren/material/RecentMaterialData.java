/*
 * Wraps a MaterialData with its last-use time so recent items can be sorted with the latest use
 * first.
 */
package com.dalmeren.material;

import java.io.Serializable;

public class RecentMaterialData implements Serializable, Comparable<RecentMaterialData> {
    private MaterialData mData;
    private long recentUseTime;

    public RecentMaterialData(MaterialData d, long time){
        this.mData = d;
        this.recentUseTime = time;
    }

    public MaterialData getData() {
        return mData;
    }

    /**
     * Delegates to the wrapped data, so mData must be non-null or this throws
     * NullPointerException.
     */
    public int getId(){
        return mData.getId();
    }

    public long getRecentUseTime() {
        return recentUseTime;
    }

    public void setData(MaterialData mData) {
        this.mData = mData;
    }

    public void setRecentUseTime(long recentUseTime) {
        this.recentUseTime = recentUseTime;
    }

    /**
     * A larger time sorts first, so 300 comes before 250; ties give 0.
     */
    @Override
    public int compareTo(RecentMaterialData data) {
        if(this.recentUseTime < data.recentUseTime)
            return 1;
        else if(this.recentUseTime > data.recentUseTime)
            return -1;
        return 0;
    }
}
