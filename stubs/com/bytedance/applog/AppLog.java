package com.bytedance.applog;

import android.content.Context;

import java.util.Arrays;

/** Stand-in for com.bytedance.applog, which no registry serves: sends nothing, logs each call to the ILogger. */
public class AppLog {
    private static volatile InitConfig config;

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
        log("init " + Arrays.asList(initConfig.appId, initConfig.channel, initConfig.uriConfig, initConfig.enablePlay));
    }

    public static void onResume(Context context) {
        log("onResume");
    }

    public static void onPause(Context context) {
        log("onPause");
    }

    static void log(String message) {
        if (config != null && config.logger != null) {
            config.logger.log(message, null);
        }
    }
}
