/*
 * Serializable holder for a list of AniPicInfo background pictures and a list of StickerRangeInfo
 * entries. Both lists start empty, so the getters return a non-null list unless a setter was
 * passed null.
 */
package com.dalmeren.huaijiu;

import com.valnero.animation.data.AniPicInfo;
import com.valnero.animation.widget.handdraw.StickerRangeInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class HuaiJiuCache implements Serializable {
    private ArrayList<AniPicInfo> bgPicInfo = new ArrayList<>();
    ArrayList<StickerRangeInfo> stickerRangeInfos = new ArrayList<>();

    /**
     * Returns the live list, so a caller's additions show up in this cache without calling the
     * setter.
     */
    public ArrayList<AniPicInfo> getBgPicInfo() {
        return bgPicInfo;
    }

    public ArrayList<StickerRangeInfo> getStickerRangeInfos() {
        return stickerRangeInfos;
    }

    public void setBgPicInfo(ArrayList<AniPicInfo> bgPicInfo) {
        this.bgPicInfo = bgPicInfo;
    }

    public void setStickerRangeInfos(ArrayList<StickerRangeInfo> stickerRangeInfos) {
        this.stickerRangeInfos = stickerRangeInfos;
    }
}
