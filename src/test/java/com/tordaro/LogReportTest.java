/*
 * Drives the SDK's ad and heart reporters against a local SdkServer and checks three kinds of
 * effect: the forms the server received per path, rows left in the report database, and logged
 * lines, including those from the AppLog stubs. Asynchronous results are awaited with
 * await(condition), and the main looper is idled by hand so posted dialogs appear. Several tests
 * overwrite static fields such as BaseService.COMMON_DOMAIN, COMMON_DOMAIN_BDLOGS and
 * BaseInfo.gAppId to redirect or break requests.
 */
package com.tordaro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.obmenia.reporter.db.DbFactroy;
import com.obmenia.reporter.db.ReportDao;
import com.obmenia.reporter.pojo.Report;
import com.tordaro.sdk.net.service.BaseService;
import com.tordaro.sdk.net.status.BaseInfo;
import com.tordaro.sdk.net.utilss.MD5;
import com.tordaro.stub.SdkServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;

public class LogReportTest extends Host {
    /**
     * Report rows the DAO query returns for the given is-right-now flag and "99"; "0" rows are the
     * ones later sent by the batch.
     */
    private List<Report> rows(String isRightNow) {
        return DbFactroy.getInstance().getDao(activity, ReportDao.class).query(new String[]{isRightNow, "99"});
    }

    private int posts(String path) {
        return server.got(path).size();
    }

    /**
     * Proves heartbeats stopped: 300 ms lets beats in flight land, then the count must not grow
     * for 1.5 s; it is returned so a caller can wait for it to rise.
     */
    private static int beatsStop(SdkServer to) throws InterruptedException {
        Thread.sleep(300);
        int beats = to.got("/sdk/heart").size();
        Thread.sleep(1500);
        assertEquals(beats, to.got("/sdk/heart").size());
        return beats;
    }

    @Test
    public void adReportsStartRegisterLoginAndEvents() throws Exception {
        ad.onResumeReport(activity);
        ad.onRegisterReport(activity, "reg1");
        // The register report is the first /media/report post; login makes the second.
        await(() -> posts("/media/report") == 1);
        login("p1", 0);
        await(() -> posts("/media/report") == 2);
        ad.onRegisterErrorReport(1, "taken");
        ad.onEventReport(null);
        ad.onPauseReport(activity);
        String posted = server.got("/media/report").toString();
        assertTrue(posted, posted.contains("user_name=reg1") && posted.contains("user_name=p1"));
        // The init line carries app id 4321, channel ch-9, uriConfig 0 and play enabled; the false
        // register line follows onRegisterErrorReport.
        for (String line : new String[]{"init [4321, ch-9, 0, true]", "AppLog.onResume", "register [tordaro, true]",
                "register [tordaro, false]", "onEventReport()", "AppLog.onPause"}) {
            assertTrue(line, logged(line));
        }
    }

    @Test
    public void payTakesTheServersMoneyUnlessItRefused() throws Exception {
        login("p2", 0);
        await(() -> posts("/media/report") == 1);
        // 600 is SdkServer's check answer, which is ext_1's money times 100.
        ad.onGetOrderReport(pay("o1"));
        await(() -> logged("checkout [gems, gems, g1, 1, true, gems, RMB, true, 600]"));
        ad.onPayReport(pay("o1"), "card", true);
        assertTrue(logged("purchase [gems, gems, g1, 1, card, RMB, true, 600]"));
        // A refused order gets report 0 from the check, so its pay report logs instead of
        // purchasing.
        server.refused.add("o2");
        ad.onGetOrderReport(pay("o2"));
        await(() -> logged("not report : 5"));
        ad.onPayReport(pay("o2"), "card", true);
        assertTrue(logged("pay not report"));
        // The emulated report purchases anyway, with the order's own amount 6 instead of the
        // server's figure.
        ad.onPayEmulatedReport(pay("o2"), "card", true);
        assertTrue(logged("purchase [gems, gems, g1, 1, card, RMB, true, 6]"));
        await(() -> posts("/media/report") == 3);
        assertTrue(server.got("/media/report").toString().contains("\"money\":\"6\""));
    }

    @Test
    public void roleDataTypesTwoAndFourGoToTheCheck() throws Exception {
        UserExtraData role = new UserExtraData();
        role.setRoleLevel("7");
        for (int type : new int[]{1, 2, 4}) {
            role.setDataType(type);
            ad.submitExtendData(activity, role);
        }
        // Only types 2 and 4 post a check.
        await(() -> posts("/media/check") == 2);
        String checks = server.got("/media/check").toString();
        assertTrue(checks, checks.contains("type=3") && checks.contains("ext_1={\"role_level\":\"7\"}"));
    }

    @Test
    public void badAnswerReachesOnError() throws Exception {
        // An unknown path is answered with plain text, not JSON, so the register fails and its
        // event is never logged.
        BaseService.COMMON_DOMAIN = server.url() + "/nowhere";
        ad.onRegisterReport(activity, "r");
        await(() -> logged("msg is :bad answer: no such path"));
        assertFalse(logged("register [tordaro, true]"));
    }

    @Test
    public void heartbeatFollowsLoginSetDataRetSetUrlLogoutAndItsActivity() throws Exception {
        assertTrue(logged("Reporter init success"));
        // fcm 1 makes SdkServer add a notice; idling the main looper inside the wait lets the
        // dialog show.
        login("h1", 1);
        heart.onLoginReport(BaseInfo.gSessionObj);
        await(() -> {
            ShadowLooper.idleMainLooper();
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        Map<String, String> beat = server.got("/sdk/heart").get(0);
        assertEquals("u-h1 h1 1 oaid-7 10001", beat.get("uid") + " " + beat.get("uname") + " " + beat.get("fcm") + " "
                + beat.get("oaid") + " " + beat.get("appid"));
        assertEquals(MD5.getMD5String("buer#10001" + beat.get("time")), beat.get("sign"));
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(SdkServer.NOTICE, shadowOf(notice).getMessage());
        // After finish() and the switch to a second server, beats go only there; the first server
        // keeps its single beat.
        activity.finish();
        SdkServer other = new SdkServer("10001");
        BaseService.COMMON_DOMAIN_BDLOGS = other.url();
        heart.retSetUrl();
        heart.setData(data(1, 1));
        await(() -> other.got("/sdk/heart").size() >= 2);
        assertEquals(1, posts("/sdk/heart"));
        heart.setData(data(1, 0));
        int stopped = beatsStop(other);
        heart.setData(data(1, 1));
        await(() -> other.got("/sdk/heart").size() > stopped);
        ShadowLooper.idleMainLooper();
        // Still the first dialog, so none was shown after finish(), although the new server
        // answers fcm 1 beats with a notice.
        assertSame(notice, ShadowAlertDialog.getLatestAlertDialog());
        heart.onLogoutReport();
        heart.onLogoutReport();
        assertTrue(logged("has already invoke onLogoutReport"));
        beatsStop(other);
        other.stop();
    }

    @Test
    public void eventsGoAtOnceOrWithTheBatch() throws Exception {
        login("e1", 0);
        // Immediate posts to this address fail, so "lost" stays as a row with flag "0".
        BaseService.COMMON_DOMAIN_BDLOGS = "http://127.0.0.1:1";
        heart.onReportRightNow("lost");
        await(() -> rows("0").size() == 1);
        BaseService.COMMON_DOMAIN_BDLOGS = server.url();
        heart.onReportRightNow("lvl", "a", 1);
        heart.onReportInterval("later", 5);
        await(() -> posts("/sdk/event") == 1 && rows("1").isEmpty());
        String event = server.got("/sdk/event").get(0).get("data");
        assertTrue(event, event.contains("\"click_id\":\"lvl\"") && event.contains("\"user_id\":\"u-e1\"")
                && event.contains("\"additional_parameters\":\"[\\\"a\\\",1]\""));
        // data(1, 1) sends both stored rows, "lost" and "later", in one batch post; with fcm 0 no
        // notice dialog appears.
        heart.setData(data(1, 1));
        await(() -> rows("0").isEmpty());
        String batch = server.got("/sdk/event").get(1).get("data");
        assertTrue(batch, batch.contains("\"lost\"") && batch.contains("\"later\""));
        ShadowLooper.idleMainLooper();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void refusedPostsPastTheOverloadGoToTheBatchAndStay() throws Exception {
        // A wrong app id breaks the event sign, so SdkServer answers every event post with ret 0.
        BaseInfo.gAppId = "wrong";
        heart.onCreateReport(activity);
        for (int i = 0; i < 11; i++) {
            heart.onReportRightNow("e" + i);
        }
        await(() -> posts("/sdk/event") == 11);
        // The pause lets the last refusal be stored; all 11 stay, and the eleventh post already
        // goes out as a batch, with is_right_now false.
        Thread.sleep(200);
        assertEquals(11, rows("0").size());
        assertTrue(server.got("/sdk/event").get(10).get("data").contains("\"is_right_now\":false"));
    }
}
