/*
 * Sends one stored report as a signed JSON POST to the downloaded-report URL. The constructor
 * opens the "hj_datasdk_settings" preferences and records a timestamp in seconds. execute calls
 * buildPayload, which reads the JSON text stored under reportKey and the int "reportType", and
 * calls the base execute only when a payload was built. getEntity then turns that payload into the
 * request body, so it depends on execute having run first.
 */
package com.zendalia.data.click.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zendalia.asdk_indoor.asdkBase.common.utils.KeyUtil;
import com.zendalia.net.AbstractNetTask;
import com.zendalia.utils.HjNetworkUrlSettings;
import com.zendalia.utils.Logger;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadedReportTask  extends AbstractNetTask {

    private SharedPreferences preferences;

    private String reportKey = null;
    /**
     * Parsed stored report; stays null when nothing is stored or parsing fails, and a null value
     * here means no request is sent.
     */
    private JSONObject reportJson= null;
    /**
     * Payload built by execute and read by getEntity.
     */
    private JSONObject requestData=null;

    private static final Logger logger = Logger.getLogger("HjDownloadedTask");
    private long timeStamp;

    private Context context;

    public DownloadedReportTask( Context context, String reportKey) {
        super(context, ReqType.Post);
        this.reportKey = reportKey;
        this.context = context;
        this.preferences  = this.context.getApplicationContext()
                .getSharedPreferences("hj_datasdk_settings", Context.MODE_PRIVATE);
        // Seconds since the epoch, fixed when the task is constructed, so the payload timestamp
        // and the signature reflect creation time, not the moment execute runs.
        this.timeStamp = System.currentTimeMillis()/1000;
    }

    /**
     * Returns null when the stored text is blank, is not a JSON object, or lacks a reportKey
     * entry. Example: with reportKey "k" and stored {"k":"v"}, the result is
     * {reportData:{"k":"v"}, timestamp, sign, reportType}.
     */
    private JSONObject buildPayload(){
        JSONObject payload = null;
        try {
            String dataOfReport = this.preferences.getString(this.reportKey, "");
            int type = this.preferences.getInt("reportType", 0);

            try {
                if (!TextUtils.isEmpty(dataOfReport.trim())) { // 如果为空则不解析，防止抛出异常
                    this.reportJson = new JSONObject(dataOfReport);
                    // The return value is ignored; getString throws when the key is absent, and
                    // the catch below then discards the report.
                    reportJson.getString(this.reportKey);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                this.reportJson = null;
            }

            if (reportJson != null) {
                payload = new JSONObject();
                payload.put("reportData", this.reportJson);
                payload.put("timestamp", this.timeStamp);
                // The sign is the lowercase MD5 of the timestamp digits, then the report's JSON
                // text, then a fixed suffix, joined with no separators.
                payload.put("sign",
                        KeyUtil.getMD5(this.timeStamp + this.reportJson.toString() + "YOUR_SIGN_SECRET")
                                .toLowerCase());
                payload.put("reportType", type);
            } else {
                payload = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return payload;
    }

    @Override
    public void execute(){
        this.requestData = this.buildPayload();
        logger.d("xiazwanchengshangbao");

        // With no payload, nothing is sent and no response handler runs.
        if (this.requestData != null) {
            super.execute();
        }
    }

    @Override
    protected void onAddHeaders(HttpUriRequest httprequest) {

    }

    @Override
    protected HttpEntity getEntity() {
        byte[] data=null;// 请求体
        // The JSON text is encoded with the platform default charset.
        data = this.requestData.toString().getBytes();
        ByteArrayEntity entity = null;
        if (data != null) {
            entity = new ByteArrayEntity(data);
        }
        return entity;
    }

    @Override
    protected LaunchMode getLaunchMode() {
        return LaunchMode.updateold;
    }

    @Override
    protected String getURL() {
        return HjNetworkUrlSettings.dwonloadedReportUrl;
    }

    @Override
    public String getName() {
        return "HjDownloadedTask";
    }

}
