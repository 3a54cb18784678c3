package com.bytedance.applog;

/** Stand-in (see AppLog): where AppLog writes each call. */
public interface ILogger {
    void log(String message, Throwable throwable);
}
