/*
 * Turns a click on an ad into either opening the ad's already installed app or downloading it,
 * with a Reports object following that download. performClick picks the path from the ad's bundle
 * name. Reports then forwards each download stage to the click listener as a numeric state. Once
 * the app is downloaded or installed, it also queues the matching report on the given
 * NetTaskManager under the click's report key.
 */
package com.zendalia.floating;

import android.content.Context;

import com.zendalia.asdk_indoor.asdkBase.common.AbsHjAd;
import com.zendalia.asdk_indoor.asdkBase.common.listeners.ClickAdStateChangListener;
import com.zendalia.asdk_indoor.asdkBase.core.clickac.downloadapp.AppInfo;
import com.zendalia.asdk_indoor.asdkBase.core.clickac.downloadapp.DownLoadStateChangListener;
import com.zendalia.asdk_indoor.asdkBase.core.clickac.downloadapp.DownloadAppHelper;
import com.zendalia.asdk_indoor.asdkBase.core.clickac.downloadapp.DownloadManager;
import com.zendalia.data.click.callback.ReportCallback;
import com.zendalia.data.click.report.DownloadedReportTask;
import com.zendalia.data.click.report.InstalledReportProcess;
import com.zendalia.net.NetTaskManager;

import org.json.JSONObject;

/**
 * Carries out a reported click: downloads the app the click url points at, and sends the signed
 * downloaded and installed reports kept under the report key.
 */
class FloatingDataStore {
    /**
     * Lent to the report tasks that Reports creates; the store holds nothing else.
     */
    final Context context;

    FloatingDataStore(Context context) {
        this.context = context;
    }

    /**
     * The download path is taken both when the bundle name is null or blank after trimming and
     * when that app is not installed. The open path sends no state to the listener and no report.
     */
    void performClick(AbsHjAd.Ad ad, int netType, ClickAdStateChangListener listener, NetTaskManager netTaskManager, String reportKey) {
        FloatingAdManager.LOG.d("click on network " + netType + ": " + ad.clkurl);
        if (ad.bundle != null && ad.bundle.trim().length() > 0 && DownloadManager.isAppInstalled(ad.bundle.trim())) {
            DownloadManager.open(ad.bundle.trim());
        } else {
            // A new Reports per click ties this click's listener, task manager and report key
            // together for the whole download.
            DownloadAppHelper.download(ad, new Reports(this, listener, netTaskManager, reportKey));
        }
    }

    /**
     * Sends the reports as the download goes on, and passes its states (16 to 20) on.
     */
    static class Reports implements DownLoadStateChangListener, ReportCallback {
        final FloatingDataStore store;
        final ClickAdStateChangListener listener;
        final NetTaskManager netTaskManager;
        /**
         * Identifies this click's reports to the downloaded and installed report tasks.
         */
        final String reportKey;

        Reports(FloatingDataStore store, ClickAdStateChangListener listener, NetTaskManager netTaskManager, String reportKey) {
            this.store = store;
            this.listener = listener;
            this.netTaskManager = netTaskManager;
            this.reportKey = reportKey;
        }

        /**
         * A null listener only drops the states; the reports are still sent.
         */
        private void state(int state) {
            if (listener != null) {
                listener.onClickAdStateChang(state);
            }
        }

        @Override
        public void onStartDownLoadApp(AppInfo appInfo) {
            state(16);
        }

        /**
         * Progress is not passed on, so the listener sees nothing between state 16 and state 17.
         */
        @Override
        public void onDownLoadProgress(AppInfo appInfo, long progress) {
        }

        @Override
        public void onDownLoadedApp(AppInfo appInfo) {
            // The downloaded report is queued before state 17 is passed on.
            netTaskManager.addTask(new DownloadedReportTask(store.context, reportKey));
            state(17);
        }

        @Override
        public void onDownLoadedEro(AppInfo appInfo) {
            state(18);
        }

        @Override
        public void onAppInsalled(AppInfo appInfo) {
            // This object is the installed report's callback, so that report's answer arrives in
            // onSuccess below.
            new InstalledReportProcess(store.context, this, reportKey).process(netTaskManager);
            state(19);
        }

        @Override
        public void onAppOpen(AppInfo appInfo, boolean activated) {
            state(20);
        }

        /**
         * Only logs the answer; the listener gets no state for it.
         */
        @Override
        public void onSuccess(JSONObject content) {
            FloatingAdManager.LOG.d("installed report taken: " + content);
        }
    }
}
