/*
 * Handles the background-list API response. When the data and its content list are both non-null,
 * it copies the list into CacheData.backgroundList and, if the loader's handler is set, sends it
 * message 5028. The loader field must be set before onResult runs, and completion and errors go
 * straight to ApiObserver.
 */
package com.dalmeren.common;

import com.dalmeren.data.CacheData;
import com.dalmeren.request.ApiObserver;
import com.dalmeren.subtitles.entity.BackgroundListData;
import com.dalmeren.subtitles.entity.BackgroundListResult;

import java.util.ArrayList;
import java.util.List;

class ResourcesLoader$9 extends ApiObserver<BackgroundListResult> {
    ResourcesLoader loader;

    @Override
    public void onResult(BackgroundListResult result) {
        BackgroundListData data = result.getData();
        if (data != null) {
            List list = data.getContent();
            if (list != null) {
                //放到缓存中
                CacheData.backgroundList = new ArrayList<>(list);
                //通知界面更新数据
                if (loader.handler != null) {
                    loader.handler.sendEmptyMessage(5028);
                }
            }
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }
}
