/*
 * Receives selection, move and scroll-progress events from the editor view. Only selection goes
 * through dispatchSelect, which drops any call arriving within 500 ms of the last accepted one.
 */
package com.dalmeren.component.textedit;

import com.dalmeren.subtitles.entity.Subtitle;

public abstract class EventListener {
    /**
     * type is the hit part (1 body, 2 handle, 4 merge, 5 delete) with the item index as id, or 3
     * with id -1 for the add icon.
     */
    protected abstract void onSubtitleSelected(int type, int id, Subtitle subtitle);

    protected abstract void onSubtitleMoved(boolean ended, float time, int index, Subtitle subtitle);

    protected abstract void onProgressChanged(float progress);  // 0~1

    private long lastEventTime = 0;

    public void dispatchSelect(int type, int id, Subtitle subtitle) {
        // A call accepted at 1000 ms blocks one at 1300; one at 1500 passes, since 1500 is not
        // below 1000 + 500.
        if (System.currentTimeMillis() < lastEventTime + 500L) return;
        lastEventTime = System.currentTimeMillis();
        onSubtitleSelected(type, id, subtitle);
    }
}
