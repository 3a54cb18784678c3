/*
 * Forwards each call to the TaskMaker singleton. Setters store identity and heartbeat fields on
 * it. The online and heartbeat switches reschedule its heartbeat to start at once. Both report
 * methods build a parameter map and queue it on its worker thread. Until init has run, every
 * method other than init throws NullPointerException.
 */
package com.obmenia.reporter;

import android.app.Application;
import android.content.Context;

import com.obmenia.logreport.heartbeat.GameParam;
import com.obmenia.reporter.observer.IReportObserver;
import com.obmenia.reporter.util.UrlConfig;
import com.tordaro.sdk.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

/** The reporter's static face; its state is the TaskMaker's that init started. */
public class Reporter {
    public static void init(Context context, ReportAssemble assemble, TaskMaker.InitCallback callback) {
        TaskMaker.init((Application) context.getApplicationContext(), assemble, callback);
    }

    private static TaskMaker maker() {
        return TaskMaker.getInstance();
    }

    public static void setGameParam(GameParam gameParam) {
        maker().gameParam = gameParam;
    }

    public static GameParam getGameParam() {
        return maker().gameParam;
    }

    public static void setOaid(String oaid) {
        maker().oaid = oaid;
    }

    public static void addBusObserver(IReportObserver observer) {
        maker().observers.add(observer);
    }

    public static void setFcm(String fcm) {
        maker().fcm = fcm;
    }

    public static void setUserUniqueId(String uid, String uname) {
        maker().uid = uid;
        maker().uname = uname;
    }

    /**
     * A beat runs only while this switch and onLine are both on; switching either one off cancels
     * the repeating beat.
     */
    public static void enableHeartBeat(boolean enable) {
        maker().heartBeatEnabled = enable;
        maker().scheduleHeartBeat(0);
    }

    public static void onLine() {
        maker().online = true;
        maker().scheduleHeartBeat(0);
    }

    public static void offLine() {
        maker().online = false;
        maker().scheduleHeartBeat(0);
    }

    public static void reSetUrl(UrlConfig urlConfig) {
        maker().getReportAssemble().urlConfig = urlConfig;
    }

    public static void reportRightNow(String action, Object... extension) {
        maker().getThreadWork().deliverMessage(TaskMaker.RIGHT_NOW, params(action, extension));
    }

    /**
     * The worker rebuilds a Report from the map and stores it, then runs a batch push once the
     * stored count passes getOverloadNumbers(), which is 10.
     */
    public static void reportInterval(String action, Object... extension) {
        maker().getThreadWork().deliverMessage(TaskMaker.INTERVAL, params(action, extension));
    }

    /**
     * Keys match Report's field names so the interval path can rebuild a Report from them; e.g.
     * ("gold_spent", 120) gives additional_parameters [120] and click_time in seconds.
     */
    private static Map<String, String> params(String action, Object... extension) {
        Map<String, String> params = new HashMap<>();
        params.put("click_id", action);
        params.put("click_time", "" + ReportActionParams.Value.getCurrentTime());
        params.put("user_id", maker().uid);
        if (extension != null && extension.length > 0) {
            params.put("additional_parameters", JsonUtils.toJson(extension));
        }
        return params;
    }
}
