package cn.dradaria.analytics.handler;

import android.os.Bundle;

import cn.dradaria.analytics.api.ResponseCallback;
import cn.dradaria.analytics.util.Logger2;
import cn.dradaria.trafficcontrol.interfaces.ResultCallback;

import java.util.ArrayList;

/**
 * onResult gets false only when targetKey is in the returned list. A null bundle, an error, or a
 * missing key all give true.
 */
class WhiteSheetCallback implements ResponseCallback {
    private final ResultCallback callback;
    private final String targetKey;


    WhiteSheetCallback(ResultCallback resultCallback, String key) {
        this.callback = resultCallback;
        this.targetKey = key;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(Bundle bundle) {
        Logger2.info("NubiaAnalytic", "fetchWhiteSheet onSuccess");
        if (bundle == null) {
            callback.onResult(true,"");
        } else {
            ArrayList<String> whiteSheetList = bundle.getStringArrayList("responseFetchWhiteSheet");
            String trafficUUID=bundle.getString("responseTrafficUUID");
            Logger2.info("NubiaAnalytic", "trafficUUID :" + trafficUUID);
            if (whiteSheetList != null && whiteSheetList.size() > 0) {
                for (int i = 0; i < whiteSheetList.size(); i++) {
                    Logger2.info("NubiaAnalytic", "whiteSheet :" + i + ":key:" + whiteSheetList.get(i));
                    // Exact, case-sensitive match. The first hit reports and returns.
                    if (targetKey.equals(whiteSheetList.get(i))) {
                        callback.onResult(false,trafficUUID);
                        return;
                    }

                }

            } else {
                Logger2.info("NubiaAnalytic", "whiteSheet null");
            }
            // The UUID from the response is passed even when the key is not listed.
            callback.onResult(true,trafficUUID);
        }
    }

    @Override
    public void onError(int code) {
        // Also reached through TrafficSender's onError(-1) when the request cannot be sent.
        callback.onResult(true,"");
        Logger2.info("NubiaAnalytic", "whitesheet error");
    }
}
