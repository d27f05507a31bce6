/*
 * Interface exposing root, id, name, type, duration and time, with name the only settable member.
 */
package com.dalmeren.subtitles.entity;

import androidx.annotation.Keep;

@Keep
public interface DraftAV {
    String getRoot();

    String getId();

    String getName();

    int getType();

    void setName(String name);

    long getDuration();

    long getTime();
}
