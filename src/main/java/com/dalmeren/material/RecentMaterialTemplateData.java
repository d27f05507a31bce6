/*
 * Pairs a MaterialTemplateData with the time it was last used; it is Serializable, and its
 * ordering puts the most recent use first.
 */
package com.dalmeren.material;

import java.io.Serializable;

public class RecentMaterialTemplateData implements Serializable, Comparable<RecentMaterialTemplateData> {
    private MaterialTemplateData mData;
    private long recentUseTime;

    public RecentMaterialTemplateData(MaterialTemplateData d, long time){
        this.mData = d;
        this.recentUseTime = time;
    }

    public MaterialTemplateData getData() {
        return mData;
    }

    /**
     * Requires mData to be set, since the id comes from the wrapped template.
     */
    public int getId(){
        return mData.getId();
    }

    public long getRecentUseTime() {
        return recentUseTime;
    }

    public void setData(MaterialTemplateData mData) {
        this.mData = mData;
    }

    public void setRecentUseTime(long recentUseTime) {
        this.recentUseTime = recentUseTime;
    }

    /**
     * Descending by time: entries used at 500 and 400 sort as 500, 400; equal times compare as 0.
     */
    @Override
    public int compareTo(RecentMaterialTemplateData data) {
        if(this.recentUseTime < data.recentUseTime)
            return 1;
        else if(this.recentUseTime > data.recentUseTime)
            return -1;
        return 0;
    }
}
