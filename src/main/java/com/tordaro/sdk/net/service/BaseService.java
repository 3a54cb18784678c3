/*
 * Builds endpoint URLs by appending fixed paths to two domains the host sets. Event tracking uses
 * the logs domain and the media paths use the common one; while the domains are empty, the URLs
 * are bare paths.
 */
package com.tordaro.sdk.net.service;

/** The host sets the domains, as scheme://host:port. */
public class BaseService {
    public static String COMMON_DOMAIN = "";
    public static String COMMON_DOMAIN_BDLOGS = "";

    public static String getURL_Event_TRACE() {
        return COMMON_DOMAIN_BDLOGS + "/sdk/event";
    }

    public static String getSDK_UP_DATA() {
        return COMMON_DOMAIN + "/media/check";
    }

    public static String getURL_TTREPORT_SUC() {
        return COMMON_DOMAIN + "/media/report";
    }
}
