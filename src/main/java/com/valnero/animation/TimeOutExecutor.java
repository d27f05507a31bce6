/*
 * Fires an IExecutor for one LineInfo: once when the play time enters the line's window, which
 * starts at a begin time in milliseconds and lasts the line's duration, and once more after that
 * window ends.
 */
package com.valnero.animation;

import com.valnero.animation.data.LineInfo;

public class TimeOutExecutor {
    private long mBeginTimeMs;
    private LineInfo mLineInfo;
    private IExecutor mExecutor;

    private boolean mHasExecuted = false;
    private boolean mHasEndExecute = false;

    public TimeOutExecutor(long beginTimeMs, LineInfo lineInfo, IExecutor executor) {
        mBeginTimeMs = beginTimeMs;
        mLineInfo = lineInfo;
        mExecutor = executor;
    }

    /**
     * Takes microseconds and compares in milliseconds. E.g. with begin 1000 and duration 500,
     * 1,200,000 calls execute and 1,600,000 calls onExecuteEnd, and each fires at most once. If
     * the first call already falls past the end, only onExecuteEnd fires.
     */
    public void execute(long currentTimeUs) {
        long currentTimeMs = currentTimeUs / 1000;
        if (currentTimeMs < mBeginTimeMs) {
            // not started yet, nothing to execute
        } else {
            if (currentTimeMs > mBeginTimeMs + mLineInfo.getDuration()) {
                // do end execute logic
                if (mExecutor != null && !mHasEndExecute) {
                    mExecutor.onExecuteEnd();
                }
                mHasEndExecute = true;
            } else {
                // do execute logic
                if (mExecutor != null && !mHasExecuted) {
                    mExecutor.execute(mLineInfo);
                }
                mHasExecuted = true;
            }
        }
    }
}
