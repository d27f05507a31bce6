/*
 * A RemoteException that carries a numeric result code with its message. Constructors without a
 * code use -1. Wrapping another RemoteException keeps its message and cause, and also its code
 * when it is a RecorderStateException.
 */
package com.alvaza.recorder;

import android.os.RemoteException;

public class RecorderStateException extends RemoteException {
    private int errorCode = -1;

    public RecorderStateException(int errorCode, String message, Throwable throwable) {
        super(message);
        this.errorCode = errorCode;
        initCause(throwable);
    }

    public RecorderStateException(int errorCode, String message) {
        this(errorCode, message, null);
    }

    public RecorderStateException(String message) {
        this(-1, message, null);
    }

    public RecorderStateException(RemoteException e) {
        super(e.getMessage());
        // The wrapped exception's own cause becomes this cause; e itself is not chained.
        initCause(e.getCause());
        if (e instanceof RecorderStateException) {
            errorCode = ((RecorderStateException) e).getResult();
        }
    }

    public int getResult() {
        return errorCode;
    }

}
