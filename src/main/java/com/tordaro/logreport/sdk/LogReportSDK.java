/*
 * Reports registration, login, role and payment events to the AppLog library, gated by a server
 * check. onCreateReport reads the app id from manifest metadata and the site id as channel, then
 * starts AppLog; resume and pause are forwarded to AppLog once that context is set. Each business
 * event first goes through onVerifyRule, which posts its type to the SDK update endpoint. Only
 * when the answer's report value is 1 does it fire AppLog events, and for register and login it
 * also confirms the result to the backend through ttReportSuc. For payments the same check sets
 * payReport and moneyCtr, which decide whether onPayReport reports the purchase and which amount
 * it uses.
 */
package com.tordaro.logreport.sdk;

import android.app.Activity;
import android.content.Context;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.tordaro.HbSdk;
import com.tordaro.PayParams;
import com.tordaro.SDKParams;
import com.tordaro.UserExtraData;
import com.tordaro.logreport.LogReportAdapter;
import com.tordaro.sdk.log.Log;
import com.tordaro.sdk.model.GetVerificationCodeResult;
import com.tordaro.sdk.model.LoginReturn;
import com.tordaro.sdk.model.MediaCheckResultWrapper;
import com.tordaro.sdk.net.http.Callback;
import com.tordaro.sdk.net.service.BaseService;
import com.tordaro.sdk.net.utilss.MD5;
import com.tordaro.sdk.utils.CommonUtils;
import com.tordaro.sdk.utils.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 头条上报
 */
public class LogReportSDK extends LogReportAdapter{

    /**
     * Set by onCreateReport; until then it is null, and the resume and pause callbacks do nothing.
     */
    private Context mContext;
    private final String TAG = "jrtt";
    private PayParams mPayParams;
    /**
     * Event type codes, sent as the type parameter to both the check endpoint and the confirm
     * endpoint.
     */
    private final int REGISTER = 1;
    private final int LOGIN = 2;
    private final int CREATE_ROLE=3;
    private final int ROLE_LEVEL = 4;
    private final int PAY = 5;
    /**
     * Payment gate: reset to 1 when an order check starts, then set from the server's report
     * value, or to 0 on a negative answer; a failed check request leaves it at 1.
     */
    private int payReport = 1;//1-能上报 0-不能
    /**
     * Name from the last onRegisterReport, used for REGISTER confirmations and as the check's user
     * name when HbSdk has no user.
     */
    private String uname;
    /**
     * Amount from the server; 0 means none was supplied and the order price is used for the
     * purchase instead. It is cleared at each order check.
     */
    private int moneyCtr;

    /**
     * The integer metadata value under TORDARO_JRTT_APPIID, kept as a string for AppLog and sent
     * as media_app_id in every request.
     */
    private String appId;

    @Override
    public void initLogReport(Context context) {
    }

    @Override
    public void onCreateReport(Context context) {
        super.onCreateReport(context);
        Log.i(TAG , "called method initLogReport()");
        mContext = context;
        appId =""+ CommonUtils.getIntFromMetaData(context,"TORDARO_JRTT_APPIID");
        String channel = CommonUtils.getSiteId( context);
        InitConfig config = new InitConfig(appId, channel);//appid 与渠道标识
        Log.i(TAG,"头条id = "+appId);
        config.setUriConfig(0);//数据上传规则
        config.setLogger(new ILogger() {
            @Override
            public void log(String message, Throwable throwable) {
                Log.i("tea"+TAG, message + (throwable == null ? "" : ", " + throwable.getMessage()));
            }
        });

        config.setEnablePlay(true);
        AppLog.init(mContext, config);
        AppLog.onResume(mContext);
        Log.i(TAG,"jrtt init end");
    }

    @Override
    public void onResumeReport(Activity activity) {
        if(mContext != null){
            AppLog.onResume(mContext);
            Log.i(TAG,"AppLog.onResume");
        }
    }

    @Override
    public void onPauseReport(Activity activity) {
        super.onPauseReport(activity);
        if(mContext != null){
            AppLog.onPause(mContext);
            Log.i(TAG,"AppLog.onPause");
        }
    }

    @Override
    public void onLoginReport(LoginReturn result) {
        // Login goes through the same check as registration; if approved it is recorded in AppLog
        // as a successful registration and confirmed with type LOGIN.
        onVerifyRule(LOGIN,null);

    }

    /**
     * TT付费 - 点击付费
     */
    @Override
    public void onGetOrderReport(PayParams payParams) {
        Log.i(TAG , "called method onGetOrderReport()");
        // Kept for the checkout event fired later from onVerifyRule's callback, which reads
        // mPayParams.
        mPayParams = payParams;
        //上报订单号
        int money = (int)payParams.getPrice();
        String orderId = payParams.getOrderID();

        // The check payload is JSON with money as a string, e.g. {"money":"600","order_id":"A1"}.
        JSONObject json = new JSONObject();
        try{
            json.put("money",""+money);
            json.put("order_id", orderId);
        }catch (JSONException e){
            e.printStackTrace();
        }
        String strPay = json.toString();
        onVerifyRule(PAY,strPay);

    }
    @Override
    public void onPayEmulatedReport(PayParams payParams, String payChannel, boolean is_success){
        // Skips the payReport gate and reports the purchase regardless of the last check.
        onPayReportDirectly( payParams,  payChannel,  is_success);
    }

    @Override
    public void onPayReport(PayParams payParams, String payChannel, boolean is_success) {
        Log.i(TAG , "called method onPayReport()");
        // payReport reflects the latest order check; if that check has not answered yet, it still
        // holds 1 from the reset.
        if(payReport == 1){
            onPayReportDirectly( payParams,  payChannel,  is_success);
            Log.i(TAG,"pay report suc");
        }else{
            Log.e(TAG,"pay not report");
        }

    }

    /**
     * Fires the AppLog purchase event, then confirms the payment to the backend with ttReportSuc;
     * the amount is moneyCtr when the server supplied one, else the order price, e.g. moneyCtr 0
     * with price 600 gives 600.
     */
    private void onPayReportDirectly(PayParams payParams, String payChannel, boolean is_success){
        GameReportHelper.onEventPurchase(
                payParams.getProductName(),// 订单商品的类目，游戏中的必填 String - 最大 100 Bytes
                payParams.getProductName(),// 订单商品内容的二级类目，游戏中的可选 String - 最大 100 Bytes
                payParams.getProductId(),// 订单商品内容的 ID，必填前两个中的至少一个 String - 最大 100 Bytes
                payParams.getBuyNum(),// 订单商品的数量 Integer 整型 ≥ 1
                payChannel,// 订单支付渠道，如支付宝，微信，银联等，游戏中的必填 String - 最大 100 Bytes
                "RMB",// 货币种类，用三位货币代码表示，如 RMB String - 最大 50 Bytes，
                is_success, // 支付是否成功，Boolean BOOLEAN [true，false]
                moneyCtr == 0?(int)payParams.getPrice():moneyCtr);// 用户支付的实际金额，单位为分
        int money = (int)payParams.getPrice();
        String orderId = payParams.getOrderID();
        JSONObject json = new JSONObject();
        try{
            json.put("money",""+(moneyCtr == 0?money:moneyCtr));
            json.put("order_id", orderId);
        }catch (JSONException e){
            e.printStackTrace();
        }
        String strPay = json.toString();
        // For PAY, ttReportSuc reads the logged-in user's name, so HbSdk must have a user at this
        // point.
        ttReportSuc(PAY,strPay);
        Log.i(TAG,"pay report suc");
    }

    /**
     * 注册失败，记录打点
     */
    @Override
    public void onRegisterErrorReport(int code, String msg) {
        Log.i(TAG , "called method onRegisterErrorReport()");
        // Recorded in AppLog straight away as a failed registration, without the server check.
        GameReportHelper.onEventRegister("tordaro",false);

    }

    @Override
    public void onRegisterReport(Activity activity , String uname) {
        Log.i(TAG , "called method onRegisterReport()");
        this.uname = uname;
        onVerifyRule(REGISTER,null);
    }

    @Override
    public void submitExtendData(Activity activity  , UserExtraData extraData) {
        Log.i(TAG , "called method submitExtendData()");
        // The level JSON is built on every call but is sent only for level-up events.
        String roleLevel = extraData.getRoleLevel();
        JSONObject json = new JSONObject();
        try{
            json.put("role_level",roleLevel);
        }catch (JSONException e){
            e.printStackTrace();
        }
        String jsonRoleLevel = json.toString();
        // Data type 2 maps to CREATE_ROLE and 4 to ROLE_LEVEL; any other type is ignored.
        switch (extraData.getDataType()){
            case 2://创建角色
                onVerifyRule(CREATE_ROLE,null);
                break;
            case 4://升级
                onVerifyRule(ROLE_LEVEL,jsonRoleLevel);
                break;
        }
    }

    @Override
    public void onEventReport(Object obj) {
        Log.i(TAG , "called method onEventReport()");
    }

    /**
     * 校验规则
     */
    private void onVerifyRule(int dataType , String ext_1){
        // A new order check clears the previous gate and amount, so values from an older order are
        // not reused.
        if(dataType == PAY){
            payReport = 1;
            moneyCtr = 0;
        }
        // user_name falls back to the registered uname when HbSdk has no user; payReport and
        // moneyCtr change only when the callback below runs.
        HttpUtils.getInstance().post().url(BaseService.getSDK_UP_DATA())
                .addParams("ad_id","3")
                .addParams("type",""+dataType)
                .addParams("ext_1",ext_1)
                .addParams("user_name",HbSdk.getInstance().getUser()==null?uname:HbSdk.getInstance().getUser().getUsername())
                .addParams("media_app_id",appId)
                .build().execute(new Callback<MediaCheckResultWrapper>(MediaCheckResultWrapper.class) {
            @Override
            protected void onError(int ret, String msg, String requestId) {
                // On a failed check nothing is reported, and payReport keeps its reset value of 1.
                Log.e(TAG, "头条校验接口失败 , ret is : " + ret + "\n msg is :" + msg);
            }

            @Override
            protected void onNext(MediaCheckResultWrapper result) {
                // Only an answer with info present and report equal to 1 approves the event; any
                // other answer blocks it.
                if(result.getInfo()!=null && result.getInfo().getReport() == 1){
                    switch (dataType){
                        case REGISTER:
                        case LOGIN:
                            GameReportHelper.onEventRegister("tordaro",true);//true表示注册成功，false表示注册失败；"tordaro" 表示注册的方式
                            ttReportSuc(dataType,ext_1);
                            break;
                        case PAY:
                            if(result.getInfo()!=null){
                                payReport = result.getInfo().getReport();
                                // The server amount is used as-is in the checkout event, even when
                                // it is 0; the later purchase falls back to the order price only
                                // when it is 0.
                                moneyCtr = (int)result.getInfo().getMoney();
                            }
                            Log.i(TAG,"get order report suc");
                            //checkout
                            GameReportHelper.onEventCheckOut(
                                    mPayParams.getProductName(),// 订单商品的类目，游戏中的必填 String - 最大 100 Bytes
                                    mPayParams.getProductName(),// 订单商品内容的二级类目，游戏中的可选 String - 最大 100 Bytes
                                    mPayParams.getProductId(),// 订单商品内容的 ID，必填前两个中的至少一个 String - 最大 100 Bytes
                                    mPayParams.getBuyNum(),// 订单商品的数量 Integer 整型 ≥ 1
                                    true,
                                    mPayParams.getProductName(),
                                    "RMB",// 货币种类，用三位货币代码表示，如 RMB String - 最大 50 Bytes，
                                    true, // 支付是否成功，Boolean BOOLEAN [true，false]
                                    moneyCtr);// 用户支付的实际金额，单位为分
                            break;
                        // Approved create-role and level-up events stop here, with no AppLog event
                        // and no confirmation.
                        case CREATE_ROLE://创建角色
                            break;
                        case ROLE_LEVEL://升级
                            break;

                    }
                }else{
                    // A negative answer blocks the purchase report that onPayReport would make for
                    // this order.
                    if(dataType == PAY) payReport = 0;
                    Log.e(TAG,"not report : " + dataType);
                }
            }
        });
    }

    /**
     * 数据打点
     */
    private void ttReportSuc(int type ,String ext){
        String user_name;
        // Register confirmations use the uname from onRegisterReport; every other type needs HbSdk
        // to have a logged-in user.
        if(type == REGISTER){
            user_name = uname;
        }else{
            user_name = HbSdk.getInstance().getUser().getUsername();
        }
        long time = SDKParams.getCurrentTime();
        // The signature is the MD5 of a fixed key string followed by the timestamp.
        String sign = MD5.getMD5String("YOUR_SIGN_KEY" + time);
        Log.i("sign : "+sign + "\nuser_name : "+ user_name);
        HttpUtils.getInstance().post().url(BaseService.getURL_TTREPORT_SUC())
                .addParams("time",""+time)
                .addParams("user_name",user_name)
                .addParams("sign",sign)
                .addParams("type",""+type)
                .addParams("ext",ext)
                .addParams("media_app_id",appId)
                .build().execute(new Callback<GetVerificationCodeResult>(GetVerificationCodeResult.class) {

            @Override
            protected void onError(int ret, String msg, String requestId) {
                Log.e(TAG, "jrtt result report fail , ret is : " + ret + "\n msg is : " + msg);
            }

            @Override
            protected void onNext(GetVerificationCodeResult result) {
                // Only ret 1 is logged as success; any other value passes without a log.
                if(result.getRet() == 1){
                    Log.i(TAG, "jrtt result report suc");
                }
            }
        });
    }
}
