/*
 * Builds and sends the installed-app report as a signed JSON POST to the installed-report URL. The
 * constructor binds the "hj_datasdk_settings" preferences and captures a seconds timestamp.
 * execute calls buildPayload, which wraps the JSON stored under reportKey with that timestamp, a
 * signature and the stored "reportType". The base execute runs only when that succeeds. getEntity
 * later serializes jsonBody, so execute must come first.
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

/**
 * 安装应用上报的网络请求任务
 */
public class InstalledReportTask extends AbstractNetTask {

    private SharedPreferences preferences;

    private String reportKey = null;
    /**
     * Payload stored by execute and used by getEntity; null means the request was skipped.
     */
    private JSONObject jsonBody = null;
    private JSONObject reportJson = null;

    private static final Logger logger = Logger
            .getLogger("HjInstalledReportTask");
    private long timeStamp;

    private Context context;

    public InstalledReportTask(Context context, String reportKey) {
        super(context, ReqType.Post);
        this.reportKey = reportKey;
        this.context = context;
        this.preferences = this.context.getApplicationContext()
                .getSharedPreferences("hj_datasdk_settings", Context.MODE_PRIVATE);
        // Epoch seconds taken once here; the same value goes into both "timestamp" and the signed
        // string.
        this.timeStamp = System.currentTimeMillis() / 1000;
    }

    // 构建请求数据
    private JSONObject buildPayload() {
        // Stays null when the stored text is blank, when it is not a JSON object, or when it has
        // no entry named reportKey. In each case execute sends nothing.
        JSONObject payload = null;
        try {
            String dataOfReport = preferences.getString(this.reportKey, "");
            // Defaults to 0 when the preference has no "reportType".
            int type = this.preferences.getInt("reportType", 0);

            try {
                if (!TextUtils.isEmpty(dataOfReport.trim())) { // 如果为空则不解析，防止抛出异常
                    this.reportJson = new JSONObject(dataOfReport);
                    // Used only for its exception: a missing reportKey entry throws, and the catch
                    // resets reportJson to null.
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
                // MD5 over timestamp + report JSON text + a fixed suffix, lowercased; e.g.
                // timestamp 100 and report {"k":"v"} sign the string 100{"k":"v"} followed by the
                // suffix.
                payload.put(
                        "sign",
                        KeyUtil.getMD5(
                                this.timeStamp + this.reportJson.toString()
                                        + "YOUR_SIGN_SECRET").toLowerCase());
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
    public void execute() {
        this.jsonBody = this.buildPayload();
        logger.d("anzhangwancheng");

        // Skipping super.execute when the payload is null means no network call happens at all.
        if (this.jsonBody != null) {
            super.execute();
        }
    }

    @Override
    protected void onAddHeaders(HttpUriRequest httprequest) {

    }

    @Override
    protected HttpEntity getEntity() {

        byte[] data = null; // 请求体
        // The bytes use the platform default charset.
        data = this.jsonBody.toString().getBytes();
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

        return HjNetworkUrlSettings.installedReportUrl;
    }

    @Override
    public String getName() {

        return "HjInstalledReportTask";
    }

}
