/*
 * Handles the Lua module info response. On code 0 with a data object and a zip URL, it compares
 * the remote module with the one read from LuaModuleDao and, if either version is newer, marks the
 * controller as updating. It then reuses luaZip.zip in the Lua cache folder when its MD5 already
 * matches, going straight to deleteOldLua, or else calls downloadLuaZip.
 */
package cn.dradaria.nbgame.net;

import android.content.Context;
import android.text.TextUtils;

import cn.dradaria.nbgame.db.LuaModuleDao;
import cn.dradaria.nbgame.db.bean.LuaModuleInfo;
import cn.dradaria.sdk.util.CommonUtils;
import cn.dradaria.sdk.util.DirConstants;
import cn.dradaria.sdk.util.Logger2;

import com.android.volley.Response;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * lua监听
 */
class LuaInfoListener implements Response.Listener<String> {
  final BusinessController controller;

  final Context context;

  LuaInfoListener(BusinessController controller, Context context) {
    this.controller = controller;
    this.context = context;
  }

  @Override
  public void onResponse(String response) {
    Logger2.info("BusinessController", "get lua info success: " + response);
    if (TextUtils.isEmpty(response)) {
      return;
    }
    try {
      JSONObject jsonObject = new JSONObject(response);
      int code = jsonObject.optInt("code");
      if (code == 0) {
        JSONObject info = jsonObject.optJSONObject("data");
        if (info != null) {
          LuaModuleInfo bean = LuaModuleInfo.fromJson(info.toString());
          Logger2.debug("BusinessController", "lua module info: " + bean.toString());

          if (!TextUtils.isEmpty(bean.getZipUrl())) {
            LuaModuleInfo localBean = LuaModuleDao.getLuaModuleInfo();
            Logger2.debug("BusinessController", "local lua module info: " + localBean.toString());
            // Either counter being higher is enough. Remote versionCode 3 and luaVersionCode 5
            // against local 3 and 4 starts an update, while remote 3 and 4 against local 3 and 4
            // does not.
            if (bean.getVersionCode() > localBean.getVersionCode()
                    || bean.getLuaVersionCode() > localBean.getLuaVersionCode()) {
              // Set before any file work, so another fetchLuaInfo returns early while this update
              // runs.
              controller.updating = true;

              File luaDir =
                      CommonUtils.getOwnCacheDirectory(context, DirConstants.LUA_DIR);
              File zipFile = new File(luaDir, "luaZip.zip");

              // A zip left from an earlier download that already matches the MD5 is reused instead
              // of being downloaded again.
              if (controller.verifyFileMd5(zipFile, bean.getMd5())) {
                Logger2.debug("BusinessController", "local has latest version lua zip file, go to unzip");
                controller.deleteOldLua(context, bean, zipFile);
              } else {
                Logger2.debug("BusinessController", "local no latest version lua zip file, go to download");
                controller.downloadLuaZip(context, bean, zipFile);
              }
            } else {
              Logger2.debug("BusinessController", "lua up to date");
            }
          }
        }
      } else {
        Logger2.warn("BusinessController", "get lua info fail: " + code + ", " + "message: " + jsonObject.optString("message"));
      }
    } catch (JSONException e) {
      Logger2.warn("BusinessController", "parse getLuaInfo response error: %s", e.getLocalizedMessage());
    }
  }
}
