/*
 * Serializable holder for two string ids, request_id and task_id, with plain getters and setters;
 * @Keep stops code shrinking from renaming or removing the class, so its snake_case field names
 * stay as written.
 */
package com.dalmeren.text.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class LongTextVoiceQueryResultData implements Serializable {

    private String request_id;
    private String task_id;

    public String getRequest_id() {
        return request_id;
    }

    public String getTask_id() {
        return task_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }
}
