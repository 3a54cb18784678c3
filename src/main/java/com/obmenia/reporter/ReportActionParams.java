/*
 * Passes the SDK clock, in epoch seconds, through for report click times.
 */
package com.obmenia.reporter;

import com.tordaro.SDKParams;

public class ReportActionParams {
    public static class Value {
        public static long getCurrentTime() {
            return SDKParams.getCurrentTime();
        }
    }
}
