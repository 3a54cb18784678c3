package com.tordaro;

public class SDKParams {
    /** Seconds since the epoch, the time that signs a request. */
    public static long getCurrentTime() {
        return System.currentTimeMillis() / 1000;
    }
}
