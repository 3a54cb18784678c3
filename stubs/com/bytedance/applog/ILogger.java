package com.bytedance.applog;

/** Stand-in (see AppLog). */
public interface ILogger {
    void log(String message, Throwable throwable);
}
