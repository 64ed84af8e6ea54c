// Stand-in for OkGo 3.x (com.lzy.okgo): the result handed to callbacks.
package com.lzy.okgo.model;

/**
 * Unlike the library's Response, this holds no headers, no raw call or response and no from-cache
 * flag.
 */
public final class Response<T> {
    private final T body;
    private final Throwable error;
    private final int code;
    private final String message;

    private Response(T body, Throwable exception, okhttp3.Response raw) {
        this.body = body;
        this.error = exception;
        this.code = raw == null ? -1 : raw.code();
        this.message = raw == null ? null : raw.message();
    }

    public static <T> Response<T> success(T body, okhttp3.Response raw) {
        return new Response<>(body, null, raw);
    }

    public static <T> Response<T> error(Throwable exception, okhttp3.Response raw) {
        return new Response<>(null, exception, raw);
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return error;
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }
}
