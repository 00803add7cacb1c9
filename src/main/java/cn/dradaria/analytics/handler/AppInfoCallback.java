package cn.dradaria.analytics.handler;

import android.os.Bundle;

import cn.dradaria.analytics.api.ResponseCallback;
import cn.dradaria.analytics.util.Logger2;

/**
 * Callback for each report batch. It only logs, never changes the handler, and ignores errors.
 */
class AppInfoCallback implements ResponseCallback {
    final BinderDataHandler handler;

    AppInfoCallback(BinderDataHandler binderDataHandler) {
        this.handler = binderDataHandler;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(Bundle data) {
        Logger2.error("BinderDataHandler", "send AppInfoBean to trafficcontrol success, sServerTimeOffset:" + Config2.serverTimeOffset);
        if (this.handler.dispatcher != null) {
            Logger2.info("BinderDataHandler", "now I will deal session event crash,this is the first time to send session,event,crash to trafficcontrol:" + this.handler.launchTime);
        }
    }

    @Override
    public void onError(int code) {
    }
}
