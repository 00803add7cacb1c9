/*
 * Logs a failed Lua info request and does nothing else.
 */
package cn.dradaria.nbgame.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.dradaria.sdk.util.Logger2;

class LuaInfoErrorListener implements Response.ErrorListener {
  final BusinessController controller;

  LuaInfoErrorListener(BusinessController controller) {
    this.controller = controller;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    // updating is not touched here: only LuaInfoListener sets it, after a successful response, so
    // nothing needs resetting.
    Logger2.error("BusinessController", "get lua info fail: " + error.getMessage());
  }
}
