/*
 * Runs the installed-app report. createTask builds an InstalledReportTask for the given preference
 * key. When the response's "result" is 0, onDataReceived passes the response's "content" object to
 * the ReportCallback. The error and network-failure handlers are empty, so the callback is told
 * only about success.
 */
package com.zendalia.data.click.report;

import android.content.Context;

import com.zendalia.data.click.callback.ReportCallback;
import com.zendalia.data.process.ReportProcessor;
import com.zendalia.net.AbstractNetTask;
import com.zendalia.utils.Logger;
import com.zendalia.utils.Utility;

import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 安装应用的上报流程
 */
public class InstalledReportProcess extends ReportProcessor {
    private static final Logger logger = Logger.getLogger("HjInstalledReportProcess");
    private Context context;
    private ReportCallback callback;
    private String reportKey;

    public InstalledReportProcess(Context context, ReportCallback callback, String reportKey) {
        this.context = context;
        this.callback = callback;
        this.reportKey = reportKey;
    }

    @Override
    protected AbstractNetTask createTask() {

        // A new task is built on each call, so each run rereads the preference and takes a fresh
        // timestamp.
        return new InstalledReportTask(context, this.reportKey);
    }

    @Override
    public void onDataReceived(HttpResponse response) {

        // 获取content的值
        JSONObject jsonObj = Utility.parseHttpResponse2JsonObject(response);
        try {
            logger.d(jsonObj.toString());
            // getInt throws JSONException when "result" is missing; the catch below logs it, and
            // the callback is not called.
            int result = jsonObj.getInt("result");
            if (result==0) {

                JSONObject earningObj = jsonObj.getJSONObject("content");
                this.callback.onSuccess(earningObj);
            } else {
                // A non-zero result is only logged; the callback gets no failure notice.
                logger.w("not really success!!!maybe network respond error!!!");
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onErrorReceived(HttpResponse response) {

    }

    @Override
    public void onNetworkError() {

    }

}
