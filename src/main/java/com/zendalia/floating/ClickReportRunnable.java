/*
 * Body of the thread started by ReportClickListener: passes the manager's ad key, show count and
 * show limit to FloatingAdManager.access$5900 off the UI thread.
 */
package com.zendalia.floating;

class ClickReportRunnable implements Runnable {
    final ReportClickListener clickListener;

    ClickReportRunnable(ReportClickListener reportClickListener) {
        this.clickListener = reportClickListener;
    }

    @Override
    public void run() {
        FloatingAdManager.access$5900(this.clickListener.owner, this.clickListener.owner.adKey, this.clickListener.owner.showCount, this.clickListener.owner.showLimit);
    }
}
