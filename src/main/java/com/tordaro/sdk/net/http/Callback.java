/*
 * Turns a raw answer body into T for the subclass's two hooks.
 */
package com.tordaro.sdk.net.http;

import com.tordaro.sdk.model.BaseData;
import com.tordaro.sdk.utils.JsonUtils;

/** Parses an answer into T: onNext on ret 1, onError on another ret, a network fault or a bad answer. */
public abstract class Callback<T extends BaseData> {
    private final Class<T> clazz;

    public Callback(Class<T> clazz) {
        this.clazz = clazz;
    }

    public void onResponse(String body, String requestId) {
        T data = null;
        // A parse exception is swallowed, so it ends in onError with ret -1, just as an empty body
        // does, which Gson reads as null.
        try {
            data = JsonUtils.fromJson(body, clazz);
        } catch (RuntimeException ignored) {
        }
        if (data == null) {
            onError(-1, "bad answer: " + body, requestId);
        } else if (data.getRet() == 1) {
            onNext(data);
        } else {
            onError(data.getRet(), data.getMsg(), requestId);
        }
    }

    /**
     * Network faults use the same ret -1 as an unreadable answer, so onError cannot tell them
     * apart by code.
     */
    public void onFailure(Exception e, String requestId) {
        onError(-1, e.toString(), requestId);
    }

    protected abstract void onError(int ret, String msg, String requestId);

    protected abstract void onNext(T t);
}
