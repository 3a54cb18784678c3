package com.obmenia.reporter.util;

public class UrlConfig {
    public final String heartUrl;

    private UrlConfig(String heartUrl) {
        this.heartUrl = heartUrl;
    }

    /** reportUrl is not kept: events go to BaseService.getURL_Event_TRACE(). */
    public static UrlConfig createUriConfig(String reportUrl, String heartUrl) {
        return new UrlConfig(heartUrl);
    }
}
