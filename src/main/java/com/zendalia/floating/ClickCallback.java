/*
 * Handles the reply to a click report for one ad. On failure, or when a success reply can't be
 * parsed, it falls back to the second comma-separated click URL and posts a plain click to the UI
 * thread. On a good reply it swaps in the returned APK URL and stores the report data and report
 * type in the outer manager's shared preferences. It then posts a network-aware click when a
 * network type is known, or shows a toast when none is.
 */
package com.zendalia.floating;

import android.content.SharedPreferences;

import com.zendalia.asdk_indoor.asdkBase.common.AbsHjAd;
import com.zendalia.asdk_indoor.asdkBase.common.HjConfig;
import com.zendalia.asdk_indoor.asdkBase.common.interfaces.AdControlInterface;
import com.zendalia.asdk_indoor.asdkBase.common.listeners.ClickAdStateChangListener;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjNetworkUtils;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjUIUtils;
import com.zendalia.data.click.callback.ReportResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ClickCallback implements ReportResultCallback {
    final FloatingAdListener holder;
    final AbsHjAd.Ad ad;
    final AdControlInterface adControl;
    final ClickAdStateChangListener listener;

    ClickCallback(FloatingAdListener floatingAdListener, AbsHjAd.Ad absHjAd$Ad, AdControlInterface adControlInterface, ClickAdStateChangListener clickAdStateChangListener) {
        this.holder = floatingAdListener;
        this.ad = absHjAd$Ad;
        this.adControl = adControlInterface;
        this.listener = clickAdStateChangListener;
    }

    @Override
    public void onFailure(String message) {
        // the click url holds comma separated urls; use the second one
        String[] split = this.ad.clkurl.split(",");
        // Example: "a,b" becomes "b"; a click URL with no comma leaves an empty string.
        this.ad.clkurl = split.length > 1 ? split[1] : "";
        HjUIUtils.post(new ClickAdRunnable(this));
        // Clearing the package's stored report data means a later success must write it again;
        // commit writes synchronously before the method returns.
        SharedPreferences.Editor edit = this.holder.outer.prefs.edit();
        edit.putString(this.holder.packageName, "");
        edit.commit();
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        try {
            String apkUrl = jsonObject.getJSONObject("extraData").getString("apkUrl");
            this.ad.clkurl = apkUrl;
            SharedPreferences.Editor edit = this.holder.outer.prefs.edit();
            JSONObject reportData = jsonObject.getJSONObject("reportData");
            // getJSONObject throws rather than returning null when the key is missing, so a
            // missing reportData ends in the catch below.
            if (reportData != null) {
                // throws when the report data has no entry for the package
                reportData.get(this.holder.packageName);
                edit.putString(this.holder.packageName, reportData.toString());
            }
            // reportType is read before commit, so a missing value skips the commit and none of
            // the edits above are saved.
            edit.putInt("reportType", jsonObject.getInt("reportType"));
            edit.commit();
        } catch (JSONException e) {
            e.printStackTrace();
            String[] split = this.ad.clkurl.split(",");
            this.ad.clkurl = split.length > 1 ? split[1] : "";
            HjUIUtils.post(new FallbackClickRunnable(this));
            return;
        }
        // Runs after the success path only; the JSON fallback returns above.
        int networkType = HjNetworkUtils.getNetworkType();
        // A type of -1 gets the toast below; any other value is carried into performClick through
        // NetworkClickRunnable.
        if (networkType != -1) {
            // Under monkey testing no click is posted, but the method still returns without
            // showing the toast.
            if (!HjConfig.isMonkeyTest()) {
                HjUIUtils.post(new NetworkClickRunnable(this, networkType));
            }
            return;
        }
        HjUIUtils.showToastSafe("无网络");
    }
}
