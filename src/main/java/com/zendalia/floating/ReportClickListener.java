/*
 * Click handler that starts a background report thread, calls access$6400 with true, and reports
 * event 3 through access$3300 without waiting for the thread.
 */
package com.zendalia.floating;

import android.view.View;

class ReportClickListener implements View.OnClickListener {
    final FloatingAdManager owner;

    ReportClickListener(FloatingAdManager adManager) {
        this.owner = adManager;
    }

    @Override
    public void onClick(View view) {
        new Thread(new ClickReportRunnable(this)).start();
        FloatingAdManager.access$6400(this.owner, true);
        FloatingAdManager.access$3300(this.owner, 3);
    }
}
