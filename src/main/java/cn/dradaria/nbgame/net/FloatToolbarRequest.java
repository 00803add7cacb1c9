/*
 * Builds the float toolbar template request, which sends the time, app id and version code, signed
 * with an MD5 over the sorted parameters.
 */
package cn.dradaria.nbgame.net;

import com.b.a.a.ac;
import com.android.volley.Response;

import cn.dradaria.nbgame.db.bean.AppInfo2;
import cn.dradaria.sdk.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

class FloatToolbarRequest extends ac {
  final AppInfo2 item;

  final BusinessController controller;

  FloatToolbarRequest(BusinessController controller, int method, String url,
          Response.Listener<String> listener, Response.ErrorListener errorListener, AppInfo2 item) {
    super(method, url, listener, errorListener);
    this.controller = controller;
    this.item = item;
  }

  @Override
  protected Map<String, Object> a() {
    HashMap<String, Object> params = new HashMap<String, Object>();
    params.put("Time", CommonUtils.currentTimeSeconds());
    params.put("app_id", item.getAppId());
    params.put("version_code", CommonUtils.getVersionCode());

    // Sign is computed before it is added, so it covers only Time, app_id and version_code; adding
    // it first would feed Sign into its own input.
    String sign = CommonUtils.md5WithDefaultKey(CommonUtils.sortParams(params));
    params.put("Sign", sign);
    return params;
  }
}
