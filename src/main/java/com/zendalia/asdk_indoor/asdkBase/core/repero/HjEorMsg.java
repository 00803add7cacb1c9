/*
 * Builds one error report for an ad event and serializes it as a flat JSON object. Setters convert
 * millisecond timestamps to formatted text and fill the fields. serializeJson adds a fresh
 * creation time and the current network type to those fields. A process-wide on/off switch is
 * loaded from shared preferences when the class is first used, and it is written back only when it
 * changes. canReportEro checks whether a numeric code falls in the reportable range.
 */
package com.zendalia.asdk_indoor.asdkBase.core.repero;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zendalia.asdk_indoor.asdkBase.common.ConstantPool;
import com.zendalia.asdk_indoor.asdkBase.common.HjConfig;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjNetworkUtils;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjUIUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONStringer;

public class HjEorMsg {
    /**
     * Preference key under which the switch is stored as "1" (on) or "0" (off).
     */
    private static final String EORMSG_SWICH = "eormsg_swich";
    private String responseId = "";
    public String is_show = "";
    private String startTime = "";
    private String reqestAdTime = "";
    private String returnAdTime = "";
    private String closeAdTime = "";
    private String displayAdTime = "";
    private String appId = "-1";
    private String adslot_id = "-1";
    private String ad_type = "0";
    /**
     * The default of -1024 lies inside the range canReportEro accepts, so a report whose code was
     * never set still passes that check.
     */
    public int eroCode = -1024;
    public String erosMsg = "";
    private static String swich = "1";
    private static SharedPreferences sp;
    static {
        // Runs on first use of the class, so HjUIUtils.getContext() must already return a usable
        // context by then.
        sp = HjUIUtils.getContext().getSharedPreferences(
                "zendalia_ad", Context.MODE_PRIVATE);
        // With nothing stored yet, the default "1" means reporting starts switched on.
        swich = sp.getString(EORMSG_SWICH, "1");
    }


    public static boolean canReportEro(int erocode) {
        // Accepts codes from -1279 up to 0 inclusive. For example, -1024 and 0 pass, while 1 and
        // -1280 fail.
        return erocode <= 0 && erocode > -1024 - 256;
    }

    public static String formatDate(long time) {
        // A new formatter is made per call, giving a two-digit year and millisecond precision in
        // the device's default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
        return sdf.format(new Date(time));
    }

    public static boolean isEroSwith() {
        return "1".equals(swich);
    }

    public static void setEroSwith(boolean erSwith) {
        // Persists only when the requested state differs from the current one; commit() writes
        // synchronously.
        boolean erSwithPre = "1".equals(swich);
        if (erSwith != erSwithPre) {
            swich = erSwith ? "1" : "0";
            sp.edit().putString(EORMSG_SWICH, swich).commit();
        }
    }


    /**
     * 序列成JSON
     *
     * @return 输出的JSON
     */
    public String serializeJson() {
        // create_time is the moment of serialization, not when the other fields were set.
        String report_time = formatDate(System.currentTimeMillis());
        JSONStringer json = new JSONStringer();
        try {
            json.object().key("response_id").value(responseId)
                    .key("create_time").value(report_time).key("startTime")
                    .value(startTime).key("requestAdTime").value(reqestAdTime)
                    .key("returnAdTime").value(returnAdTime)
                    .key("displayAdTime").value(displayAdTime)
                    .key("closeAdTime").value(closeAdTime).
                    key("connect_type").value(HjNetworkUtils.getNetworkType())
                    .key("appId").value(appId)
                    .key("adslot_id").value(adslot_id)
                    .key("ad_type").value(ad_type).key("is_show").value(is_show)
                    .key("eroCode").value(eroCode).key("erosMsg").value(erosMsg)
                    .endObject();
        } catch (JSONException e) {
            e.printStackTrace();
            // On failure the exception text is returned in place of JSON, so callers can receive a
            // string that does not parse.
            return e.toString();
        }
        return json.toString();

    }

    public void setAdType(ConstantPool.AdType adtype) {
        // The numeric type from the enum is stored as text to match the other string fields.
        ad_type = "" + adtype.getType();
    }

    public void setAdslotID(String id) {
        adslot_id = id;
    }

    public void setAppID(String appId) {
        // A null or empty id falls back to the globally configured app id.
        if (!TextUtils.isEmpty(appId))
            this.appId = appId;
        else
            this.appId = HjConfig.mAppId;
    }


    public void setCloseAdTime(long closeAdTime) {
        String cTime = formatDate(closeAdTime);
        this.closeAdTime = cTime;
    }


    public void setDisplayAdTime(long displayAdTime) {
        String disTime = formatDate(displayAdTime);
        this.displayAdTime = disTime;

    }


    public void setReQestAdTime(long startTime) {
        String rTime = formatDate(startTime);
        reqestAdTime = rTime;

    }

    public void setRequestId(String respid) {
        this.responseId = respid;
    }

    public void setReturnAdTime(long returnAdTime) {
        String rTime = formatDate(returnAdTime);
        this.returnAdTime = rTime;
    }

    public void setStartAdTime(long startTime) {
        String sTime = formatDate(startTime);
        this.startTime = sTime;

    }

}
