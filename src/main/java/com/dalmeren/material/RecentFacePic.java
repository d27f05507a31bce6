/*
 * Records a picture path with the time it was last used; it is Serializable and sorts newest
 * first.
 */
package com.dalmeren.material;

import java.io.Serializable;

public class RecentFacePic implements Serializable, Comparable<RecentFacePic> {
    private String mPath;
    private long recentUseTime;

    public RecentFacePic(String path, long time){
        mPath = path;
        recentUseTime = time;
    }

    public String getPath() {
        return mPath;
    }

    public long getRecentUseTime() {
        return recentUseTime;
    }

    public void setPath(String filePath) {
        this.mPath = filePath;
    }

    public void setRecentUseTime(long recentUseTime) {
        this.recentUseTime = recentUseTime;
    }

    /**
     * Order is reversed by time: with times 200 and 100 the entry at 200 compares as smaller and
     * sorts first; equal times give 0.
     */
    @Override
    public int compareTo(RecentFacePic facePictureData) {
        if(this.recentUseTime < facePictureData.recentUseTime)
            return 1;
        else if(this.recentUseTime > facePictureData.recentUseTime)
            return -1;
        return 0;
    }
}
