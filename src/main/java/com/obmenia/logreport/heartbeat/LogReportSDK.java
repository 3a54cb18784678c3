/*
 * Bridges the host SDK's log-report callbacks to the Reporter heartbeat library. initLogReport
 * configures and starts Reporter against the heart path under BaseService.COMMON_DOMAIN_BDLOGS.
 * onCreateReport installs game parameters, the OAID and an observer that shows a notice dialog on
 * the Activity it was given. The login and logout callbacks then switch the heartbeat between
 * online and offline, with isLogin pairing the two calls. setData lets server-sent values tune the
 * session interval and the heartbeat switch on the shared ReportAssemble held by TaskMaker, and
 * many adapter callbacks are left empty.
 */
package com.obmenia.logreport.heartbeat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.tordaro.PayParams;
import com.tordaro.logreport.LogReportAdapter;
import com.obmenia.reporter.ReportAssemble;
import com.obmenia.reporter.Reporter;
import com.obmenia.reporter.TaskMaker;
import com.obmenia.reporter.observer.IReportObserver;
import com.obmenia.reporter.util.Logger;
import com.obmenia.reporter.util.UrlConfig;
import com.tordaro.sdk.dialog.AuthenticationNoticeDialog;
import com.tordaro.sdk.log.Log;
import com.tordaro.sdk.model.LoginReturn;
import com.tordaro.sdk.net.service.BaseService;
import com.tordaro.sdk.net.status.BaseInfo;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class LogReportSDK extends LogReportAdapter {
    /**
     * Set by the first onLoginReport and cleared by onLogoutReport; a repeated login, or a logout
     * with no login before it, only logs and returns.
     */
    private boolean isLogin;

    @Override
    public void initLogReport(Context context) {
        // The cast requires the Context passed in to be the Application itself; any other Context
        // type throws ClassCastException here.
        Logger.init((Application) context);
        Logger.i("Reporter init begin");
        // Debug mode on, memory cache skipped, and an empty first argument with the heart path as
        // the second; retSetUrl builds the same config again.
        ReportAssemble assemble = new ReportAssemble.Builder()
                .setDebug(true)
                .skipMemoryCache(true)
                .setUrlConfig(UrlConfig.createUriConfig("", BaseService.COMMON_DOMAIN_BDLOGS + "/sdk/heart"))
                .build();

        // Only the success callback is overridden, so init completion is just logged and nothing
        // here waits on it.
        Reporter.init(context, assemble, new TaskMaker.InitCallback() {

            @Override
            public void onSuccess() {
                Logger.i("Reporter init success");
            }

        });

        Logger.i("Reporter init end");
    }

    @Override
    public void onCreateReport(Context context) {
        Reporter.setGameParam(new GameParam());
        Reporter.setOaid(BaseInfo.gOAId);
        // Held weakly so the long-lived observer does not keep the Activity alive; if the context
        // has been collected or is not an Activity, the result is only logged.
        final WeakReference<Context> reference = new WeakReference<>(context);
        Reporter.addBusObserver(new IReportObserver() {

            @Override
            public void onDataArrived(String result) {
                Log.i("onDataArrived result is " + result);
                Context context = reference.get();
                if (context != null && context instanceof Activity) {
                    AuthenticationNoticeDialog.openFCM((Activity) context, result);
                } else {
                    Log.i("onDataArrived reference context is " + null);
                }
            }

            @Override
            public void onHeartArrived(String data) {

            }

        });
    }

    @Override
    public void setDataCallback(com.tordaro.logreport.IReportObserver callback) {
    }

    @Override
    public void onResumeReport(Activity activity) {
    }

    @Override
    public void onRegisterReport(Activity activity, String uname) {
    }

    @Override
    public void onLoginReport(LoginReturn result) {
        Logger.i("onLoginReport");
        // A second login without a logout in between is logged as an exception string, not thrown,
        // and ignored.
        if (isLogin) {
            Logger.i(new Exception("has already invoke onLoginReport,can't do it again").toString());
            return;
        }
        isLogin = true;
        // When getYs_wz_0001() is present, its login value is turned into a string for setFcm,
        // e.g. 1 becomes "1"; when it is absent, setFcm is not called.
        if (result.getInfo().getYs_wz_0001() != null) {
            Reporter.setFcm("" + result.getInfo().getYs_wz_0001().getLogin());
        }
        Reporter.setUserUniqueId(result.getInfo().getUid(), result.getInfo().getUname());
        // Identity first, then heartbeat enabled, then online; logout only calls offLine and
        // leaves the heartbeat switch enabled.
        Reporter.enableHeartBeat(true);
        Reporter.onLine();
    }

    @Override
    public void onGetOrderReport(PayParams payParams) {
    }

    @Override
    public void onPayReport(PayParams payParams, String payChannel, boolean is_success) {
    }

    @Override
    public void onRegisterErrorReport(int code, String msg) {
    }

    @Override
    public void onLogoutReport() {
        if (!isLogin) {
            Logger.i(new Exception("has already invoke onLogoutReport,can't do it again").toString());
            return;
        }
        isLogin = false;
        Reporter.offLine();
    }

    @Override
    public void setDataObeject(Object object) {

    }

    @Override
    public void setData(Map<String, Object> map) {
        if (map != null) {
            // Both values are unboxed by cast, so each key must hold an Integer; heart_time is in
            // seconds, e.g. 30 becomes 30000 ms of session time, and 0 keeps the current interval.
            int heart_time = (int) map.get("heart_time");
            if (heart_time != 0) {
                TaskMaker.getInstance().getReportAssemble().setSessionTime(TimeUnit.SECONDS.toMillis(heart_time));
            }

            int use_heart = (int) map.get("use_heart");
            // Only 1 and 0 change the heartbeat switch; any other value leaves it as it was.
            if (use_heart == 1) {
                TaskMaker.getInstance().getReportAssemble().setUseheart(true);
            } else if (use_heart == 0) {
                TaskMaker.getInstance().getReportAssemble().setUseheart(false);
            }
        }
    }

    @Override
    public void retSetUrl() {
        // Rebuilds the endpoint from the current value of COMMON_DOMAIN_BDLOGS, so a domain change
        // made after init is picked up.
        Reporter.reSetUrl(UrlConfig.createUriConfig("", BaseService.COMMON_DOMAIN_BDLOGS + "/sdk/heart"));
    }

    /**
     * Both report methods pass the action and extension arguments to Reporter unchanged, with no
     * local checks.
     */
    @Override
    public void onReportInterval(String action, Object... extension) {
        Reporter.reportInterval(action, extension);
    }

    @Override
    public void onReportRightNow(String action, Object... extension) {
        Reporter.reportRightNow(action, extension);
    }
}
