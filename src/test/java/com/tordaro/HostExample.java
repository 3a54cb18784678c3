/*
 * Runs one scripted session: ad registration, a login with fcm 1, heart settings, one right-now
 * and one interval report, then order, pay, role and generic events, and logout. It prints Logcat,
 * the server's received forms, the latest dialog and the number of stored interval rows. Its only
 * assertion is the wait for the order log.
 */
package com.tordaro;

import static org.robolectric.Shadows.shadowOf;

import com.obmenia.reporter.db.DbFactroy;
import com.obmenia.reporter.db.ReportDao;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** The start: one game session through both plug-ins; mvn -B test -Dtest=HostExample. */
public class HostExample extends Host {
    @Test
    public void gameSession() throws Exception {
        ad.onResumeReport(activity);
        ad.onRegisterReport(activity, "player1");
        login("player1", 1);
        heart.setData(data(1, 1));
        heart.retSetUrl();
        heart.onReportRightNow("level_start", "stage", 3);
        heart.onReportInterval("gold_spent", 120);
        ad.onRegisterErrorReport(-1, "name taken");
        PayParams pay = pay("order-1");
        ad.onGetOrderReport(pay);
        // The pay events go out only after the order log line appears.
        await(() -> logged("get order report suc"));
        ad.onPayReport(pay, "wechat", true);
        ad.onPayEmulatedReport(pay, "wechat", true);
        UserExtraData role = new UserExtraData();
        role.setDataType(2);
        ad.submitExtendData(activity, role);
        role.setDataType(4);
        role.setRoleLevel("5");
        ad.submitExtendData(activity, role);
        ad.onEventReport("any");
        // The sleep gives background requests time to finish; idling the main looper then runs UI
        // work posted from other threads, such as a dialog.
        Thread.sleep(2500);
        ShadowLooper.idleMainLooper();
        heart.onLogoutReport();
        ad.onPauseReport(activity);
        ShadowLog.getLogs().forEach(log -> System.out.println("logcat " + log.tag + ": " + log.msg));
        server.received.forEach(form -> System.out.println("server got " + form));
        System.out.println("dialog: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Counts rows with is_right_now 0, up to 100: interval reports still held in the table.
        System.out.println("rows left: " + DbFactroy.getInstance().getDao(activity, ReportDao.class)
                .query(new String[]{"0", "100"}).size());
    }
}
