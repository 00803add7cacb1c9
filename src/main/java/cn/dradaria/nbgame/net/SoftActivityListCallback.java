/*
 * Parses the Volley response listing a soft's activity ids and compares each id with the ids
 * already read for its package name. At the first unread id it sets the soft and read flags, and
 * the package and unread flags too when the package had no flag yet. It then saves the whole id
 * array as text and stops. When every id is read, or the response is empty, not StateCode 1,
 * missing Data, or unparsable, no flag or list is written.
 */
package cn.dradaria.nbgame.net;

import android.text.TextUtils;

import cn.dradaria.nbgame.db.bean.AppInfo2;
import cn.dradaria.sdk.util.AccountManager;
import cn.dradaria.sdk.util.ActivityReadRecord;
import cn.dradaria.sdk.util.Logger2;

import com.android.volley.Response;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取软件联运活动列表回调
 */
class SoftActivityListCallback implements Response.Listener<String> {

    final String softId;
    final BusinessController controller;
    final AppInfo2 softBean;

    SoftActivityListCallback(BusinessController controller, AppInfo2 softBean, String softId) {
        this.controller = controller;
        this.softBean = softBean;
        this.softId = softId;
    }

    @Override
    public void onResponse(String response) {
        Logger2.debug("BusinessController", "get soft activity list success: %s", response);
        if (TextUtils.isEmpty(response)) {
            return;
        }

        try {
            JSONObject rsp = new JSONObject(response);
            int errorCode = rsp.optInt("StateCode");
            // A missing StateCode reads as 0 and goes to the failure branch, which only logs.
            if (errorCode == 1) {
                JSONArray arr = rsp.optJSONArray("Data");
                if (arr == null || arr.length() <= 0) {
                    Logger2.debug("BusinessController", "get soft activity list null");
                    return;
                }
                List<Integer> activityIdList = ActivityReadRecord.getInstance().getReadIds(softBean.getPackageName());
                for (int i = 0; i < arr.length(); i++) {
                    // optInt yields 0 for an entry that is not a number, so such an entry is
                    // compared as id 0.
                    int activityId = arr.optInt(i);
                    Logger2.verbose("BusinessController", "activityId: %s", activityId);
                    // For example, Data [3,5] with read ids [3] passes over 3, then finds 5 unread
                    // and writes the flags.
                    if (!activityIdList.contains(activityId)) {
                        // an unread activity exists: set the flags and cache the id list
                        Logger2.verbose("BusinessController", "activityId: %s is unreadable", activityId);
                        AccountManager.getInstance().setSoftFlag(softId, true);
                        // hasPackageFlag is read once, before any write, so both guarded writes
                        // below act on the same value.
                        boolean hasPackageFlag = AccountManager.getInstance().hasPackageFlag(softBean.getPackageName());
                        if (!hasPackageFlag) {
                            AccountManager.getInstance().setPackageFlag(softId, true);
                        }
                        ActivityReadRecord.getInstance().setReadFlag(softId, true);
                        if (!hasPackageFlag) {
                            ActivityReadRecord.getInstance().setUnreadFlag(softId, true);
                        }
                        // The full array is saved, read ids included, not only the unread ones.
                        ActivityReadRecord.getInstance().saveActivityList(softId, arr.toString());
                        // Returning after the first unread id means the flags and the list are
                        // written at most once per response.
                        return;
                    } else {
                        Logger2.verbose("BusinessController", "activityId: %s is readable", activityId);
                    }
                }
            } else {
                String errorMsg = rsp.optString("StateMsg");
                Logger2.info("BusinessController", "get soft activity list errorCode: %s, errorMsg: %s", errorCode, errorMsg);
            }
        } catch (JSONException e) {
            Logger2.warn("BusinessController", "parse getSoftActivityList response error: %s", e.getLocalizedMessage());
        }
    }
}
