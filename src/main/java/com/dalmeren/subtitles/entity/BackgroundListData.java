/*
 * Carries one list of Background entries plus a last flag, held as the data part of
 * BackgroundListResult. @Keep stops the shrinker from removing or renaming these fields.
 */
package com.dalmeren.subtitles.entity;

import androidx.annotation.Keep;

import com.dalmeren.common.BaseObject;

import java.util.List;

@Keep
public class BackgroundListData extends BaseObject {

    private boolean last;

    private List<Background> content;

    public List<Background> getContent() {
        return this.content;
    }

    public boolean isLast() {
        return this.last;
    }

    public void setContent(List<Background> content) {
        this.content = content;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

}
