/*
 * Volley error listener for the soft activity list request. It logs the error message as a warning
 * and sets no read or unread flags.
 */
package cn.dradaria.nbgame.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.dradaria.sdk.util.Logger2;

/**
 * 获取软件联运活动列表失败回调
 */
class SoftActivityListErrorCallback implements Response.ErrorListener {

    final BusinessController controller;

    SoftActivityListErrorCallback(BusinessController controller) {
        this.controller = controller;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger2.warn("BusinessController", "get soft activity list failure: %s", error.getMessage());
    }
}
