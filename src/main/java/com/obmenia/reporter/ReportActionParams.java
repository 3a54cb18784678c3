package com.obmenia.reporter;

import com.tordaro.SDKParams;

public class ReportActionParams {
    public static class Value {
        /** Seconds since the epoch, as reports and their signs carry it. */
        public static long getCurrentTime() {
            return SDKParams.getCurrentTime();
        }
    }
}
