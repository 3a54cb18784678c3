/*
 * Only logs the arguments through AppLog's logger; the library helper records them as events.
 */
package com.bytedance.applog;

import java.util.Arrays;

/** Stand-in (see AppLog). */
public class GameReportHelper {
    public static void onEventRegister(String method, boolean isSuccess) {
        AppLog.log("register " + Arrays.asList(method, isSuccess));
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel, String currency,
                                       boolean isSuccess, int amount) {
        AppLog.log("purchase " + Arrays.asList(type, name, id, num, channel, currency, isSuccess, amount));
    }

    public static void onEventCheckOut(String type, String name, String id, int num, boolean isVirtualCurrency,
                                       String virtualCurrency, String currency, boolean isSuccess, int amount) {
        AppLog.log("checkout " + Arrays.asList(type, name, id, num, isVirtualCurrency, virtualCurrency, currency,
                isSuccess, amount));
    }
}
