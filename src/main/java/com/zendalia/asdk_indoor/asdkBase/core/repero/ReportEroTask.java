package com.zendalia.asdk_indoor.asdkBase.core.repero;

import com.zendalia.asdk_indoor.asdkBase.core.net.http.HttpHelper;
import com.zendalia.asdk_indoor.asdkBase.core.net.http.HttpUrlSetting;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Sends one error report to the ad server; a report that does not get through is kept in the
 * database until reProtHisEros sends it, which the next report that gets through does.
 */
public class ReportEroTask implements Runnable {
    private final HjEorMsg msg;

    public ReportEroTask(HjEorMsg msg) {
        this.msg = msg;
    }

    @Override
    public void run() {
        String json = msg.serializeJson();
        if (send(json)) {
            reProtHisEros();
        } else {
            new HjRepEroDao().addEroHistory(json);
        }
    }

    /**
     * Sends the kept reports and removes those that got through.
     */
    public static void reProtHisEros() {
        HjRepEroDao dao = new HjRepEroDao();
        Set<String> sent = new HashSet<String>();
        for (Map.Entry<String, String> entry : dao.getEroCaches().entrySet()) {
            if (send(entry.getValue())) {
                sent.add(entry.getKey());
            }
        }
        dao.removeChaches(sent);
    }

    private static boolean send(String json) {
        HttpHelper.HttpResult result;
        try {
            result = HttpHelper.post(HttpUrlSetting.url(HttpUrlSetting.REPORT_ERROR), json.getBytes("UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            return false;
        }
        if (result == null) {
            return false;
        }
        result.close();
        return result.isOk();
    }
}
