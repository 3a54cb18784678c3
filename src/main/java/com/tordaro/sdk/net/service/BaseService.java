package com.tordaro.sdk.net.service;

/** The SDK's server addresses; the host sets the domains (retSetUrl re-reads COMMON_DOMAIN_BDLOGS). */
public class BaseService {
    /** The SDK's server, as scheme://host:port. */
    public static String COMMON_DOMAIN = "";
    /** The log server that takes heartbeats and events. */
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
