package com.zendalia.floating;

import android.view.View;

import com.zendalia.asdk_indoor.asdk.hjAd.listener.HjAdListener;
import com.zendalia.asdk_indoor.asdkBase.common.AbsHjAd;
import com.zendalia.asdk_indoor.asdkBase.common.interfaces.AdControlInterface;
import com.zendalia.asdk_indoor.asdkBase.common.listeners.ClickAdStateChangListener;

/**
 * Listens to the splash and insert ads the floating manager shows: a display is counted, a click
 * is reported to the server, whose answer then drives the download (ClickCallback).
 */
class FloatingAdListener implements HjAdListener {
    final FloatingAdManager outer;
    final String packageName;

    FloatingAdListener(FloatingAdManager outer, String packageName) {
        this.outer = outer;
        this.packageName = packageName;
    }

    @Override
    public void onDisplayAd(View adView, AbsHjAd.Ad ad) {
        outer.showCount++;
        new Thread(new ReportTaskRunnable(this)).start();
    }

    @Override
    public void onCloseAd(int closeType) {
        FloatingAdManager.LOG.d("close " + closeType);
    }

    @Override
    public void onClickAd(AbsHjAd.Ad ad, ClickAdStateChangListener listener, AdControlInterface adControl) {
        outer.report(2, new ClickCallback(this, ad, adControl, listener));
    }

    @Override
    public void onAdError(String errorMsg, int errorCode) {
        FloatingAdManager.LOG.d(errorMsg + "--" + errorCode);
    }
}
