package cn.dradaria.analytics.handler;

import android.content.Context;
import android.os.Bundle;

import cn.dradaria.analytics.api.ResponseCallback;
import cn.dradaria.analytics.util.BundleUtils;
import cn.dradaria.analytics.util.Logger2;
import cn.dradaria.analytics.util.PackageUtils;
import cn.dradaria.analytics.util.ReportBatcher;
import cn.dradaria.trafficcontrol.bean.ReportInfoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Sends data to the traffic-control service through TrafficSender. The public entry points queue
 * work on the executor given by setExecutor.
 */
public class BinderDataHandler extends BaseDataHandler {
    AsyncDispatcher dispatcher = null;
    private ExecutorService executor = null;
    protected long launchTime = 0;

    public void setExecutor(ExecutorService executor) {
        this.executor = executor;
    }

    /**
     * Synchronized, so two calls on this instance never send at the same time. It sends one bundle
     * per batch, each with a new AppInfoCallback, and always returns 0.
     */
    public synchronized long sendReports(Context context, List<String> reports) {
        ArrayList<ArrayList<ReportInfoBean>> reportInfoList = ReportBatcher.batchReports(context, reports);
        int i = 0;
        while (i < reportInfoList.size()) {
            Bundle bungle2 = BundleUtils.createBatchBundle(context, reportInfoList.get(i));
            TrafficSender.getInstance(context).send(bungle2, new AppInfoCallback(this));
            i++;
        }
        return 0;
    }

    @Override
    public void fetchWhiteSheet(Context context, ResponseCallback callback) {
        // Created lazily and re-initialised on every call, so it always uses the current executor.
        if (this.dispatcher == null) {
            this.dispatcher = new AsyncDispatcher();
        }
        this.dispatcher.init(this.executor, this);
        this.dispatcher.dispatchFetchWhiteSheet(context, callback);
    }


    public synchronized void requestWhiteSheet(Context context, ResponseCallback callback) {
        Bundle bundle = BundleUtils.createWhiteSheetBundle();
        TrafficSender.getInstance(context).send(bundle, callback);
    }

    @Override
    public void onAppLaunch(Context context, List<String> reportList) {
        long start = System.currentTimeMillis();
        // Local wall-clock millis shifted by Config2.serverTimeOffset. AppInfoCallback logs this
        // value.
        this.launchTime = PackageUtils.toServerTime(start);
        if (this.dispatcher == null) {
            this.dispatcher = new AsyncDispatcher();
        }
        this.dispatcher.init(this.executor, this);
        this.dispatcher.dispatchReports(context, this.launchTime, reportList);
        // The logged cost covers only queuing the job, not the send itself.
        Logger2.info("BinderDataHandler", "BinderDataHandler onAppLaunch COST time:" + (System.currentTimeMillis() - start));
    }
}
