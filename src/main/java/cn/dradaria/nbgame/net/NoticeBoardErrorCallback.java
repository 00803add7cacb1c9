/*
 * Volley error listener for the notice board request. It logs the error message at debug level and
 * changes no state.
 */
package cn.dradaria.nbgame.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.dradaria.sdk.util.Logger2;

/**
 * 获取通告栏error回调
 */
class NoticeBoardErrorCallback implements Response.ErrorListener {

    final BusinessController controller;

    NoticeBoardErrorCallback(BusinessController controller) {
        this.controller = controller;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger2.debug("BusinessController", "getNoticeBoard fail: " + error.getMessage());
    }
}
