/*
 * Wraps android.util.Log, with a fixed TordaroSDK tag for the one-argument form.
 */
package com.tordaro.sdk.log;

public class Log {
    private static final String TAG = "TordaroSDK";

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
