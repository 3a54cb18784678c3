/*
 * Logs under the tag Reporter, or Reporter: plus the package name after init, whenever no
 * TaskMaker exists yet or its assemble has debug on.
 */
package com.obmenia.reporter.util;

import android.app.Application;
import android.util.Log;

import com.obmenia.reporter.TaskMaker;

/** To Logcat while the ReportAssemble is in debug. */
public class Logger {
    private static String tag = "Reporter";

    public static void init(Application application) {
        tag = "Reporter:" + application.getPackageName();
    }

    public static void i(String msg) {
        TaskMaker maker = TaskMaker.getInstance();
        if (maker == null || maker.getReportAssemble().isDebug()) {
            Log.i(tag, msg);
        }
    }
}
