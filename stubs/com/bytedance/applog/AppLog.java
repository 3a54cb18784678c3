package com.bytedance.applog;

import android.content.Context;

import java.util.Arrays;

/**
 * Stand-in for the ad-attribution library com.bytedance.applog, which no registry here serves: it sends nothing
 * and writes each call through the ILogger of the InitConfig that init was given.
 */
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
