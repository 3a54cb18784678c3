/*
 * Stores one click report, then either uploads it at once or hands the backlog to the batch path.
 * run builds a Report from the params map, inserts it through ReportDao and increments the shared
 * AtomicInteger. Once that count exceeds the configured overload number, the new row is updated
 * with update(false, id), a BATCH message is delivered to the thread worker and the count restarts
 * at 0. Otherwise the report is posted alone as a one-element JSON array; it is deleted on success
 * and updated the same way on failure, so it stays stored.
 */
package com.obmenia.reporter.async.task;

import android.content.Context;
import android.text.TextUtils;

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

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description Push Task for single reports.
 */

public class SinglePushTask implements Runnable {
    /**
     * Raw report fields keyed by click_id, click_time, user_id and optionally
     * additional_parameters.
     */
    Map<String, String> params;
    /**
     * Pending-report counter, incremented once per stored report here and reset when the batch
     * path is taken.
     */
    AtomicInteger atomicInteger;

    public SinglePushTask(Map<String, String> params, AtomicInteger atomicInteger) {
        this.params = params;
        this.atomicInteger = atomicInteger;
    }

    @Override
    public void run() {
        Report report = new Report();
        report.setClick_id(params.get("click_id"));
        report.setClick_time(params.get("click_time"));
        report.setUser_id(params.get("user_id"));
        // Starts as a right-now row; updateReporter changes it when the report goes to the batch
        // path or its upload fails.
        report.setIs_right_now(true);
        // A missing or empty value leaves additional_parameters unset instead of storing an empty
        // string.
        if(!TextUtils.isEmpty(params.get("additional_parameters")))
            report.setAdditional_parameters(params.get("additional_parameters"));

        final Context context = TaskMaker.getInstance().getApplication();
        final ReportDao db = DbFactroy.getInstance().getDao(context, ReportDao.class);
        // The insert comes first so the report is kept even if the upload fails; -1 means the
        // insert failed, and then nothing else happens, not even counting.
        final long insertId = db.insert(report);

        //本地存储成功后：积压超过上限则交给批量上报，否则立即上传这条日志
        if (insertId != -1) {
            // Example: with an overload number of 5, the sixth stored report (count 6) takes the
            // batch path and the count restarts at 0.
            if (atomicInteger.incrementAndGet() > TaskMaker.getInstance().getReportAssemble().getOverloadNumbers()) {
                updateReporter(context, insertId);
                // The batch message is delivered with a null payload.
                TaskMaker.getInstance().getThreadWork().deliverMessage(TaskMaker.BATCH, null);
                atomicInteger.set(0);
            }else{
                JSONArray jsonArray = new JSONArray();
                JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("click_id", "" + report.getClick_id());
                        jsonObject.put("click_time", "" + report.getClick_time());
                        jsonObject.put("id", "" + report.getId());
                        jsonObject.put("user_id", report.getUser_id());
                        // Concatenating with "" turns each value into a string, so a null click_id
                        // or click_time is sent as the text null.
                        jsonObject.put("is_right_now", ""+ true);
                        jsonObject.put("additional_parameters", report.getAdditional_parameters());
                        jsonArray.put(jsonObject);
                    }  catch (JSONException e) {
                        e.printStackTrace();
                    }

                // Stays empty only if building the JSON object threw an exception.
                String reportStr = "";
                if (jsonArray.length() > 0) {
                    reportStr = jsonArray.toString();
                }

                long time = ReportActionParams.Value.getCurrentTime();
                // This local shadows the params field; it holds the game parameters, not the
                // report fields.
                Map<String, String> params = Reporter.getGameParam().getGameParams();
                String sign = MD5.getMD5String("buer#" + params.get("appid") + time);

                HttpUtils.getInstance()
                        .post()
                        .url(BaseService.getURL_Event_TRACE())
                        .addParams("time", String.valueOf(time))
                        .addParams("data", reportStr)
                        .addParams("sign", sign)
                        .build().executeSync(new Callback<BaseData>(BaseData.class) {
                    @Override
                    protected void onError(int ret, String msg, String requestId) {
                        Logger.i("ret is " + ret + " msg is " + msg);
                        //上传失败，更新该记录的状态
                        updateReporter(context, insertId);
                    }

                    @Override
                    protected void onNext(BaseData baseData) {
                        // The upload succeeded, so the stored copy is removed by its insert id.
                        db.delete("id = "+ insertId);
                    }
                }, "buerReport");

            }
        }
    }

    /**
     * Looks up the DAO again and calls update(false, ...) for the row with this id.
     */
    private void updateReporter(Context context, long id){
        final ReportDao db = DbFactroy.getInstance().getDao(context, ReportDao.class);
        db.update(false, new String[]{String.valueOf(id)});
    }
}
