/*
 * Builds the Lua module info request, which sends the time, app version code and device id, with a
 * Sign field computed the same way as in FloatToolbarRequest.
 */
package cn.dradaria.nbgame.net;

import android.content.Context;

import com.b.a.a.ac;
import com.android.volley.Response;

import cn.dradaria.sdk.activity.lua.util.AppUtil;
import cn.dradaria.sdk.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

class LuaInfoRequest extends ac {
  final Context context;

  final BusinessController controller;

  LuaInfoRequest(BusinessController controller, int method, String url,
          Response.Listener<String> listener, Response.ErrorListener errorListener, Context context) {
    super(method, url, listener, errorListener);
    this.controller = controller;
    this.context = context;
  }

  @Override
  protected Map<String, Object> a() {
    HashMap<String, Object> params = new HashMap<String, Object>();
    params.put("Time", CommonUtils.currentTimeSeconds());
    params.put("versionCode", AppUtil.getAppVersionCode(context));
    params.put("imei", CommonUtils.getDeviceId());

    // The MD5 is taken over the sorted map before Sign is put in, so Sign never signs itself, and
    // any parameter added after this line would be sent unsigned.
    String sign = CommonUtils.md5WithDefaultKey(CommonUtils.sortParams(params));
    params.put("Sign", sign);
    return params;
  }
}
