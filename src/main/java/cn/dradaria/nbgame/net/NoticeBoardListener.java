/*
 * Handles the notice board response for one app. It goes on only if the package has an app id in
 * the local database. Then, for StateCode 1, it reads the first entry of Data as a NoticeBoard and
 * passes it to BusinessController.loadBanner when it has a positive id and a banner URL.
 */
package cn.dradaria.nbgame.net;

import android.content.Context;
import android.text.TextUtils;

import cn.dradaria.nbgame.db.AppInfoDao;
import cn.dradaria.nbgame.db.bean.AppInfo2;
import cn.dradaria.nbgame.db.bean.NoticeBoard;
import cn.dradaria.sdk.util.Logger2;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 公告板请求监听
 */
class NoticeBoardListener implements Response.Listener<String> {
  final AppInfo2 item;

  final Context context;

  final BusinessController controller;

  NoticeBoardListener(BusinessController controller, AppInfo2 item, Context context) {
    this.controller = controller;
    this.item = item;
    this.context = context;
  }

  @Override
  public void onResponse(String response) {
    int appId = AppInfoDao.getAppIdByPackageName(item.getPackageName());
    Logger2.info("BusinessController", "getNoticeBoard onResponse " + response);
    // -1 from AppInfoDao means the package is not stored, and the response is then ignored.
    if (appId != -1) {
      if (!TextUtils.isEmpty(response)) {
        try {
          JSONObject jsonObject = new JSONObject(response);
          int errorCode = jsonObject.optInt("StateCode");
          if (errorCode == 1) {
            JSONArray dataArray = jsonObject.optJSONArray("Data");
            if (dataArray != null && dataArray.length() > 0) {
              Logger2.debug("BusinessController", "getNoticeBoard array len: " + dataArray.length());
              // Only the first notice is used; any further entries in Data are ignored. This local
              // item shadows the field, which is why this.item is used below.
              JSONObject item = (JSONObject) dataArray.get(0);
              NoticeBoard dbItem = NoticeBoard.fromJson(item.toString());

              Logger2.debug("BusinessController", "beanId:" + dbItem.getId());

              // For example, id 12 with an empty banner URL is skipped, and so is id 0 with any
              // URL.
              if (dbItem.getId() > 0 && !TextUtils.isEmpty(dbItem.getBannerUrl())) {
                controller.loadBanner(context, dbItem, this.item.getPackageName());
              } else {
                Logger2.debug("BusinessController", "noticeBoard jsonException or there is zero noticeboard");
              }
            } else {
              Logger2.debug("BusinessController", "there are no noticeBoard data");
            }
          } else {
            String errorMessage = jsonObject.optString("StateMsg");
            Logger2.debug("BusinessController", "getNoticeBoard fail: " + errorCode + ", " + "message: " + errorMessage);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    } else {
      Logger2.debug("BusinessController", item.getPackageName() + " is not in db");
    }
  }
}
