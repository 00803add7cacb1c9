/*
 * Handles the Volley success response for a floating toolbar template query. It looks up the app's
 * database id from its package name, parses the JSON body, and stores the "data" object's JSON
 * text in a record tied to that id. Nothing is stored when the package is not in the database, the
 * body is empty, the code is non-zero, or "data" is missing. JSON parse errors are only logged.
 */
package cn.dradaria.nbgame.net;

import android.text.TextUtils;

import cn.dradaria.nbgame.db.AppInfoDao;
import cn.dradaria.nbgame.db.ToolBarInfoDao;
import cn.dradaria.nbgame.db.bean.AppInfo2;
import cn.dradaria.nbgame.db.bean.AppValueRecord;
import cn.dradaria.sdk.util.Logger2;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询悬浮菜单模板
 */
class FloatToolbarTemplateCallback implements Response.Listener<String> {

    final BusinessController controller;
    final AppInfo2 softBean;

    FloatToolbarTemplateCallback(BusinessController controller, AppInfo2 softBean) {
        this.controller = controller;
        this.softBean = softBean;
    }

    @Override
    public void onResponse(String response) {
        // -1 marks a package with no row, and the else branch logs it as not in the db. The lookup
        // runs before parsing, so a response for an unknown app is never read.
        int appId = AppInfoDao.getAppIdByPackageName(softBean.getPackageName());
        if (appId != -1) {
            Logger2.debug("BusinessController", "query float toolbar template success: " + response);
            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject rsp = new JSONObject(response);
                    // optInt returns 0 when "code" is absent, so a body with no code at all takes
                    // the success branch.
                    int code = rsp.optInt("code");
                    if (code == 0) {
                        JSONObject obj = rsp.optJSONObject("data");
                        if (obj != null) {
                            AppValueRecord appValueRecord = new AppValueRecord();
                            // The data object is stored as its full JSON text, not as separate
                            // fields.
                            appValueRecord.setValue(obj.toString());
                            appValueRecord.setAppId(appId);
                            ToolBarInfoDao.insert(appValueRecord);
                        }
                    } else {
                        Logger2.warn("BusinessController", "query float toolbar template fail: " + code + ", message: " + rsp.optString("message"));
                    }
                } catch (JSONException e) {
                    Logger2.warn("BusinessController", "parse getFloatToolbarTemplate response error: %s", e.getLocalizedMessage());
                }
            }
        } else {
            Logger2.warn("BusinessController", softBean.getPackageName() + " is not in db");
        }
    }
}
