/*
 * Same job as ClickReportRunnable, but started from the handler's message 20: it passes the ad
 * key, show count and show limit to access$5900 off the UI thread.
 */
package com.zendalia.floating;

class HandlerReportRunnable implements Runnable {
    final MessageHandler handler;

    HandlerReportRunnable(MessageHandler messageHandler) {
        this.handler = messageHandler;
    }

    @Override
    public void run() {
        FloatingAdManager.access$5900(this.handler.owner, this.handler.owner.adKey, this.handler.owner.showCount, this.handler.owner.showLimit);
    }
}
