package com.dalmeren.request;

import androidx.annotation.Keep;

import com.dalmeren.common.BaseObject;

/**
 * The envelope of every server reply: a code (RespCode.SUCCESS on success) and a message.
 * Subclasses add their own data field.
 */
@Keep
public class Result extends BaseObject {

    private int code = -1;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return code == RespCode.SUCCESS;
    }
}
