package cn.dradaria.analytics.handler;

import android.content.Context;
import android.os.Bundle;

import cn.dradaria.analytics.api.ResponseCallback;
import cn.dradaria.analytics.util.Logger2;
import cn.dradaria.trafficcontrol.client.TrafficControlClient;
import cn.dradaria.trafficcontrol.request.BaseRequest;
import cn.dradaria.trafficcontrol.request.SendRequest;
import cn.dradaria.trafficcontrol.request.TransferRequest;

/**
 * One sender per process, wrapping a single TrafficControlClient.
 */
public class TrafficSender {
    private static final String TAG = TrafficSender.class.getSimpleName();
    private static volatile TrafficSender instance = null;
    private TrafficControlClient client = null;
    private Context context = null;

    private TrafficSender(Context context) {
        // Keeps the application context, so the singleton never holds on to an Activity.
        this.context = context.getApplicationContext();
        this.client = new TrafficControlClient(this.context);
    }

    public static TrafficSender getInstance(Context context) {
        if (instance == null) {
            synchronized (TrafficSender.class) {
                if (instance == null) {
                    instance = new TrafficSender(context);
                }
            }
        }
        return instance;
    }

    public void send(Bundle data, ResponseCallback callback) {
        // A null bundle is dropped, and the callback is never invoked.
        if (data != null) {
            String type = data.getString("type");
            Logger2.info(TAG, "send data type:" + type);
            // The four control types go as TransferRequest. Everything else, including report
            // batches, goes as SendRequest.
            BaseRequest request = (!"appInfoData".equals(type)
                    && !"fetchReportStrategy".equals(type)
                    && !"fetchSystemTime".equals(type)
                    && !"fetchWhiteSheet".equals(type))
                    ? new SendRequest(data, callback) : new TransferRequest(data, callback);
            // A true result counts as failure. The callback then gets onError(-1) on this same
            // thread.
            boolean failed = this.client.sendRequest(request);
            if (failed && callback != null) {
                callback.onError(-1);
                Logger2.error(TAG, "isServiceDie:" + failed + ",callback:" + callback);
            }
        }
    }
}
