/*
 * Sends one analytics record per call through AnalyticsApi: a JSON object holding the callback
 * code, the app key and the channel.
 */
package cn.dradaria.sdk.util.statistics;

import android.content.Context;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import cn.dradaria.analytics.handler.AnalyticsApi;
import cn.dradaria.nbgame.ui.GameApplication;

/**
 * Reports the game's callback results (codes "0201xx") through the analytics client.
 */
public class StatisticsReporter {

    /**
     * Created eagerly when the class loads; the reporter keeps no state.
     */
    private static final StatisticsReporter INSTANCE = new StatisticsReporter();

    public static StatisticsReporter getInstance() {
        return INSTANCE;
    }

    /** A null context means the application's. */
    public void report(Context context, String appKey, int channel, String code) {
        Context ctx = context != null ? context : GameApplication.getContext();
        Map<String, Object> report = new HashMap<>();
        report.put("code", code);
        report.put("appKey", appKey);
        report.put("channel", channel);
        // The record goes out as a one-element list of JSON text, with its key order set by the
        // HashMap rather than by the put order.
        AnalyticsApi.reportData(ctx, Collections.singletonList(new JSONObject(report).toString()));
    }
}
