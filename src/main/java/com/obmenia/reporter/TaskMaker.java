/*
 * Does all report work on one scheduled worker thread. ThreadWork queues a message, and
 * handleMessage sends a RIGHT_NOW map at once. It stores an INTERVAL map and flushes a batch past
 * the overload limit, and treats any other code as a batch flush, HEART also posting a heartbeat.
 * scheduleHeartBeat keeps one repeating HEART task, cancelling the previous one first.
 * overloadNumbers is the count shared with the push tasks, and init replaces the singleton.
 */
package com.obmenia.reporter;

import android.app.Application;
import android.text.TextUtils;

import com.obmenia.logreport.heartbeat.GameParam;
import com.obmenia.reporter.async.task.MultiplePushTask;
import com.obmenia.reporter.async.task.SinglePushTask;
import com.obmenia.reporter.db.DbFactroy;
import com.obmenia.reporter.db.ReportDao;
import com.obmenia.reporter.observer.IReportObserver;
import com.obmenia.reporter.pojo.Report;
import com.obmenia.reporter.util.Logger;
import com.tordaro.sdk.model.BaseData;
import com.tordaro.sdk.net.http.Callback;
import com.tordaro.sdk.net.utilss.MD5;
import com.tordaro.sdk.utils.HttpUtils;
import com.tordaro.sdk.utils.JsonUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** Reporter's state, worker thread and heartbeat. */
public class TaskMaker {
    public static final int RIGHT_NOW = 257, INTERVAL = 258, BATCH = 259, HEART = 260;
    private static volatile TaskMaker instance;
    private final Application application;
    private final ReportAssemble reportAssemble;
    /**
     * One thread, so inserts, pushes and heartbeats never overlap and run in the order they were
     * queued.
     */
    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor();
    private final ThreadWork threadWork = new ThreadWork();
    private final AtomicInteger overloadNumbers = new AtomicInteger();
    final List<IReportObserver> observers = new CopyOnWriteArrayList<>();
    volatile GameParam gameParam;
    volatile String oaid, fcm, uid, uname;
    boolean heartBeatEnabled, online;
    private ScheduledFuture<?> heart;

    public interface InitCallback {
        void onSuccess();
    }

    private TaskMaker(Application application, ReportAssemble reportAssemble) {
        this.application = application;
        this.reportAssemble = reportAssemble;
    }

    /**
     * The old worker is shut down along with its queue and heartbeat. The new instance starts with
     * no observers, game params or ids, so earlier setter calls must be repeated.
     */
    static void init(Application application, ReportAssemble reportAssemble, InitCallback callback) {
        if (instance != null) {
            instance.worker.shutdownNow();
        }
        instance = new TaskMaker(application, reportAssemble);
        callback.onSuccess();
    }

    public static TaskMaker getInstance() {
        return instance;
    }

    public Application getApplication() {
        return application;
    }

    public ReportAssemble getReportAssemble() {
        return reportAssemble;
    }

    public ThreadWork getThreadWork() {
        return threadWork;
    }

    public class ThreadWork {
        public void deliverMessage(final int what, final Object obj) {
            worker.execute(() -> handleMessage(what, obj));
        }
    }

    @SuppressWarnings("unchecked")
    private void handleMessage(int what, Object obj) {
        // A runtime failure is only logged. This also keeps the repeating heartbeat alive, since a
        // fixed-delay task that throws is never run again.
        try {
            if (what == RIGHT_NOW) {
                new SinglePushTask((Map<String, String>) obj, overloadNumbers).run();
            } else if (what == INTERVAL) {
                // Going through JSON, the map's keys fill Report's same-named fields; is_right_now
                // is absent from the map, so it stays false.
                Report report = JsonUtils.fromJson(JsonUtils.toJson(obj), Report.class);
                // Only a stored row is counted; with the limit of 10, the eleventh stored row
                // starts a batch.
                if (DbFactroy.getInstance().getDao(application, ReportDao.class).insert(report) != -1
                        && overloadNumbers.incrementAndGet() > reportAssemble.getOverloadNumbers()) {
                    new MultiplePushTask(overloadNumbers).run();
                }
            } else {
                new MultiplePushTask(overloadNumbers).run();
                // With useheart off, a beat still flushes the batch but posts nothing.
                if (what == HEART && reportAssemble.useheart) {
                    heartBeat();
                }
            }
        } catch (RuntimeException e) {
            Logger.i(e.toString());
        }
    }

    /** Runs the heartbeat from delay ms on while enabled and online. */
    synchronized void scheduleHeartBeat(long delay) {
        if (heart != null) {
            heart.cancel(false);
        }
        // The first beat comes after delay ms, then each next one sessionTime ms after the last
        // finishes; sessionTime is read only here, hence the rescheduling in setSessionTime.
        heart = heartBeatEnabled && online ? worker.scheduleWithFixedDelay(() -> handleMessage(HEART, null), delay,
                reportAssemble.sessionTime, TimeUnit.MILLISECONDS) : null;
    }

    private void heartBeat() {
        // gameParam stays null until Reporter.setGameParam is called; the NullPointerException
        // this then throws is logged by handleMessage.
        Map<String, String> game = gameParam.getGameParams();
        long time = ReportActionParams.Value.getCurrentTime();
        // sign is the MD5 of a fixed prefix, the app id and the same seconds value that is sent as
        // time.
        HttpUtils.PostRequest post = HttpUtils.getInstance().post().url(reportAssemble.urlConfig.heartUrl)
                .addParams("uid", uid).addParams("uname", uname).addParams("fcm", fcm).addParams("oaid", oaid)
                .addParams("time", "" + time).addParams("sign", MD5.getMD5String("buer#" + game.get("appid") + time));
        for (Map.Entry<String, String> e : game.entrySet()) {
            post.addParams(e.getKey(), e.getValue());
        }
        // Blocks the worker for up to the 10 s connect and 10 s read timeouts, holding back queued
        // reports meanwhile.
        post.build().executeSync(new Callback<Heart>(Heart.class) {
            @Override
            protected void onError(int ret, String msg, String requestId) {
                Logger.i("heartbeat failed, ret is " + ret + " msg is " + msg);
            }

            @Override
            protected void onNext(Heart answer) {
                for (IReportObserver observer : observers) {
                    if (!TextUtils.isEmpty(answer.notice)) {
                        observer.onDataArrived(answer.notice);
                    }
                    observer.onHeartArrived(JsonUtils.toJson(answer));
                }
            }
        }, "heartBeat");
    }

    static class Heart extends BaseData {
        String notice;
    }
}
