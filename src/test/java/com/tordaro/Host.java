package com.tordaro;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.tordaro.sdk.model.LoginReturn;
import com.tordaro.sdk.net.service.BaseService;
import com.tordaro.sdk.net.status.BaseInfo;
import com.tordaro.sdk.utils.JsonUtils;
import com.tordaro.stub.SdkServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.function.BooleanSupplier;

/** The host's part, as a game with the SDK core does it: server, domains, BaseInfo, meta-data, both plug-ins. */
@RunWith(RobolectricTestRunner.class)
public abstract class Host {
    protected final com.obmenia.logreport.heartbeat.LogReportSDK heart = new com.obmenia.logreport.heartbeat.LogReportSDK();
    protected final com.tordaro.logreport.sdk.LogReportSDK ad = new com.tordaro.logreport.sdk.LogReportSDK();
    protected SdkServer server;
    protected Activity activity;

    @Before
    public void startHost() throws Exception {
        server = new SdkServer("10001");
        BaseService.COMMON_DOMAIN = BaseService.COMMON_DOMAIN_BDLOGS = server.url();
        BaseInfo.gAppId = "10001";
        BaseInfo.gOAId = "oaid-7";
        BaseInfo.gChannelId = "ch-9";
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

    /** The SDK core's login: the server's result becomes BaseInfo.gSessionObj, then the plug-ins hear of it. */
    protected void login(String uname, int fcm) {
        BaseInfo.gSessionObj = JsonUtils.fromJson("{'ret':1,'info':{'uid':'u-" + uname + "','uname':'" + uname
                + "','ys_wz_0001':{'login':" + fcm + "}}}", LoginReturn.class);
        heart.onLoginReport(BaseInfo.gSessionObj);
        ad.onLoginReport(BaseInfo.gSessionObj);
    }

    protected static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    protected static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(text));
    }
}
