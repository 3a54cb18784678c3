/*
 * Starts an SdkServer and points both BaseService domains at it. Fills BaseInfo with an app id,
 * oaid, channel and an empty session, then initialises and creates the heart and ad plug-ins on a
 * Robolectric activity. The helpers log a user in through both plug-ins, build a purchase or a
 * heart-settings map, poll a condition and search Logcat. After each test the heart plug-in logs
 * out and the server stops.
 */
package com.tordaro;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.obmenia.logreport.heartbeat.LogReportSDK;
import com.tordaro.sdk.model.LoginReturn;
import com.tordaro.sdk.net.service.BaseService;
import com.tordaro.sdk.net.status.BaseInfo;
import com.tordaro.sdk.utils.JsonUtils;
import com.tordaro.stub.SdkServer;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** What a game with the SDK core does around the plug-ins. */
@RunWith(RobolectricTestRunner.class)
public abstract class Host {
    protected final LogReportSDK heart = new LogReportSDK();
    protected final com.tordaro.logreport.sdk.LogReportSDK ad = new com.tordaro.logreport.sdk.LogReportSDK();
    protected SdkServer server;
    protected Activity activity;

    @Before
    public void startHost() throws Exception {
        server = new SdkServer("10001");
        // Both domains point at the one server, so event and media paths all reach it.
        BaseService.COMMON_DOMAIN = BaseService.COMMON_DOMAIN_BDLOGS = server.url();
        BaseInfo.gAppId = "10001";
        BaseInfo.gOAId = "oaid-7";
        BaseInfo.gChannelId = "ch-9";
        // An empty login result keeps HbSdk.getUser from failing before login; it then returns
        // null.
        BaseInfo.gSessionObj = new LoginReturn();
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().metaData = new Bundle();
        app.getApplicationInfo().metaData.putInt("TORDARO_JRTT_APPIID", 4321);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        heart.initLogReport(app);
        heart.onCreateReport(activity);
        ad.onCreateReport(activity);
    }

    @After
    public void stopHost() {
        heart.onLogoutReport();
        server.stop();
    }

    protected void login(String uname, int fcm) {
        // Gson reads single-quoted JSON by default; e.g. login("player1", 1) gives uid u-player1
        // and ys_wz_0001.login 1.
        BaseInfo.gSessionObj = JsonUtils.fromJson("{'ret':1,'info':{'uid':'u-" + uname + "','uname':'" + uname
                + "','ys_wz_0001':{'login':" + fcm + "}}}", LoginReturn.class);
        heart.onLoginReport(BaseInfo.gSessionObj);
        ad.onLoginReport(BaseInfo.gSessionObj);
    }

    protected static PayParams pay(String orderId) {
        PayParams pay = new PayParams();
        pay.setPrice(6);
        pay.setOrderID(orderId);
        pay.setProductName("gems");
        pay.setProductId("g1");
        return pay;
    }

    protected static Map<String, Object> data(int heartTime, int useHeart) {
        Map<String, Object> data = new HashMap<>();
        data.put("heart_time", heartTime);
        data.put("use_heart", useHeart);
        return data;
    }

    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 300 times every 20 ms, about 6 seconds, then asserts once more, so a
        // condition that never holds fails the test.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    protected static boolean logged(String text) {
        // Matches a substring of any captured Logcat message, whatever its tag.
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(text));
    }
}
