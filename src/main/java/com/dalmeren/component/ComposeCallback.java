/*
 * Progress listener that is given a total time and the current time reached.
 */
package com.dalmeren.component;

public interface ComposeCallback {
    void onProgress(int totalTime, int curTime);
}
