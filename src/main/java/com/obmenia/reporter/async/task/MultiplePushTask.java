/*
 * Uploads stored reports in one batch. It queries the ReportDao with the right-now flag and the
 * configured overload number, then posts the rows as a JSON array together with a timestamp and an
 * MD5 signature. Exactly the uploaded ids are deleted, and the shared counter is set back to zero,
 * only when the request succeeds. On failure the rows stay in the database for a later run.
 */
package com.obmenia.reporter.async.task;

import com.obmenia.reporter.ReportActionParams;
import com.obmenia.reporter.Reporter;
import com.obmenia.reporter.TaskMaker;
import com.obmenia.reporter.db.DbFactroy;
import com.obmenia.reporter.db.ReportDao;
import com.obmenia.reporter.pojo.Report;
import com.obmenia.reporter.util.Logger;
import com.tordaro.sdk.model.BaseData;
import com.tordaro.sdk.net.http.Callback;
import com.tordaro.sdk.net.service.BaseService;
import com.tordaro.sdk.net.utilss.MD5;
import com.tordaro.sdk.utils.HttpUtils;
import com.tordaro.sdk.utils.JsonUtils;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * description Push Task for multiple reports.
 */

public class MultiplePushTask implements Runnable {
    /**
     * Never changed in this class, so the query always asks for rows with the flag "0".
     */
    private boolean is_right_now = false;
    /**
     * Counter of pending reports supplied by the caller; this task only resets it, never
     * increments it.
     */
    private AtomicInteger overloadNumbers;

    public MultiplePushTask(AtomicInteger overloadNumbers) {
        this.overloadNumbers = overloadNumbers;
    }


    @Override
    public void run() {
        //1. Query records from the local database
        final ReportDao db = DbFactroy.getInstance().getDao(TaskMaker.getInstance().getApplication(), ReportDao.class);
        int overLoadNumber = TaskMaker.getInstance().getReportAssemble().getOverloadNumbers();
        // Arguments are the right-now flag as "1" or "0" and the overload number as a string.
        ArrayList<Report> reports = db.query(new String[]{is_right_now ? "1" : "0", String.valueOf(overLoadNumber)});

        // Nothing stored: no request is sent and the counter is left as it is.
        if (reports.size() == 0) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (Report report : reports) {
            sb.append(report.getId() + ",");
        }

        // Drops the trailing comma, e.g. ids 3, 4 and 9 give "3,4,9"; the same text is reused in
        // the IN clause so only rows that were sent get deleted.
        sb.deleteCharAt(sb.length() - 1);
        Logger.i(sb.toString());

        String reportStr = JsonUtils.toJson(reports);

        long time = ReportActionParams.Value.getCurrentTime();
        Map<String, String> params = Reporter.getGameParam().getGameParams();
        // The signature covers the appid and the timestamp only, not the data payload.
        String sign = MD5.getMD5String("buer#" + params.get("appid") + time);

        HttpUtils.getInstance()
                .post()
                .url(BaseService.getURL_Event_TRACE())
                .addParams("time", String.valueOf(time))
                .addParams("data", reportStr)
                .addParams("sign", sign)
                .build().executeSync(new Callback<BaseData>(BaseData.class) {
            // Errors are ignored, so the rows stay stored and the counter is not reset; a later
            // batch sends them again.
            @Override
            protected void onError(int ret, String msg, String requestId) {
            }

            @Override
            protected void onNext(BaseData baseData) {
                if (reports.size() > 0) {
                    db.delete("id IN(" + sb + ")");
                    overloadNumbers.set(0);
                }
            }
        }, "buerReport");
    }

}
