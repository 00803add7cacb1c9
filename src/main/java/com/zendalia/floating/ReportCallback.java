package com.zendalia.floating;

import android.content.SharedPreferences;

import com.zendalia.data.click.callback.ReportResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores report results in the manager's preferences under the listener's package name.
 */
class ReportCallback implements ReportResultCallback {
    final FloatingAdListener holder;

    ReportCallback(FloatingAdListener floatingAdListener) {
        this.holder = floatingAdListener;
    }

    @Override
    public void onFailure(String str) {
        // A failed report sets isEnabled back to true.
        FloatingAdManager.isEnabled = true;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        try {
            // Keeps only this package's entry, wrapped again as {packageName: entry}. A missing
            // key or reportType throws, and nothing is committed.
            JSONObject jSONObject = jsonObject.getJSONObject("reportData").getJSONObject(this.holder.packageName);
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put(this.holder.packageName, jSONObject);
            SharedPreferences.Editor edit = this.holder.outer.prefs.edit();
            edit.putString(this.holder.packageName, jSONObject2.toString());
            edit.putInt("reportType", jsonObject.getInt("reportType"));
            edit.commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
