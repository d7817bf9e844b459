/*
 * Carries an HTTP status code alongside a message and an optional cause, as an IOException so it
 * can pass through ordinary I/O error handling.
 */
package cn.alvirex.yanxuan.mvp.common.util;

import android.support.annotation.Nullable;

import java.io.IOException;

public class FailedHttpException extends IOException {
    /**
     * Set once at construction and returned unchanged by getStatusCode.
     */
    private final int statusCode;

    public FailedHttpException(String message, int statusCode) {
        this(message, statusCode, null);
    }

    public FailedHttpException(String message, int statusCode, @Nullable Throwable cause) {
        super(message, cause);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return this.statusCode;
    }
}
