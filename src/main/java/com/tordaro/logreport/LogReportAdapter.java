/*
 * Gives every hook an empty body, so a subclass overrides only the events it handles and the rest
 * do nothing. The hooks cover app lifecycle, registration, login and logout, orders and payments,
 * role data, generic events, configuration data and two report entry points.
 */
package com.tordaro.logreport;

import android.app.Activity;
import android.content.Context;

import com.tordaro.PayParams;
import com.tordaro.UserExtraData;
import com.tordaro.sdk.model.LoginReturn;

import java.util.Map;

/** A log-report plug-in: the SDK calls these as the game goes. */
public class LogReportAdapter {
    public void initLogReport(Context context) {}
    public void onCreateReport(Context context) {}
    /**
     * The argument type declares nothing, so an override must cast the callback to use it.
     */
    public void setDataCallback(IReportObserver callback) {}
    public void onResumeReport(Activity activity) {}
    public void onPauseReport(Activity activity) {}
    public void onRegisterReport(Activity activity, String uname) {}
    public void onRegisterErrorReport(int code, String msg) {}
    public void onLoginReport(LoginReturn result) {}
    public void onLogoutReport() {}
    public void onGetOrderReport(PayParams payParams) {}
    public void onPayReport(PayParams payParams, String payChannel, boolean is_success) {}
    public void onPayEmulatedReport(PayParams payParams, String payChannel, boolean is_success) {}
    public void submitExtendData(Activity activity, UserExtraData extraData) {}
    public void onEventReport(Object obj) {}
    public void setDataObeject(Object object) {}
    public void setData(Map<String, Object> map) {}
    public void retSetUrl() {}
    /**
     * Takes the same arguments as Reporter's reportInterval and reportRightNow: an action name and
     * free extension values.
     */
    public void onReportInterval(String action, Object... extension) {}
    public void onReportRightNow(String action, Object... extension) {}
}
