/*
 * The one clock behind report click times and heartbeat time fields.
 */
package com.tordaro;

public class SDKParams {
    /** In seconds. */
    public static long getCurrentTime() {
        return System.currentTimeMillis() / 1000;
    }
}
