package com.caltelix.cc.aftermarket.app.android.internal.framework.backend;

/**
 * The body of a backend reply: the backend's error code and message, both absent on success.
 */
public final class BackendError {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "BackendError[code=" + code + ", message=" + message + "]";
    }
}
