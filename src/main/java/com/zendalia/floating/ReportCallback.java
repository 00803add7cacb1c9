/*
 * Handles a report reply for one package. On failure it sets the static isEnabled flag; on success
 * it stores the package's reportData entry, wrapped under the package name, together with
 * reportType.
 */
package com.zendalia.floating;

import android.content.SharedPreferences;

import com.zendalia.data.click.callback.ReportResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ReportCallback implements ReportResultCallback {
    final FloatingAdListener holder;

    ReportCallback(FloatingAdListener floatingAdListener) {
        this.holder = floatingAdListener;
    }

    @Override
    public void onFailure(String message) {
        FloatingAdManager.isEnabled = true;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        try {
            // Example: reportData {pkg:{...}, other:{...}} is stored as {pkg:{...}}, dropping
            // other packages. A missing reportData, package entry or reportType throws before
            // commit, so nothing is saved.
            JSONObject entry = jsonObject.getJSONObject("reportData").getJSONObject(this.holder.packageName);
            JSONObject stored = new JSONObject();
            stored.put(this.holder.packageName, entry);
            SharedPreferences.Editor edit = this.holder.outer.prefs.edit();
            edit.putString(this.holder.packageName, stored.toString());
            edit.putInt("reportType", jsonObject.getInt("reportType"));
            edit.commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
