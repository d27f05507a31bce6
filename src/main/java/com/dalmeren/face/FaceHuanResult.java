package com.dalmeren.face;

import androidx.annotation.Keep;

import com.dalmeren.request.Result;

/**
 * Reply to a face swap request: the id of the task to poll, 0 or less when none was created (the
 * message then says why).
 */
@Keep
public class FaceHuanResult extends Result {

    private int taskId;

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }
}
