/*
 * Volley error listener for the floating toolbar template query. It only logs the error message
 * and changes no stored template or controller state.
 */
package cn.dradaria.nbgame.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.dradaria.sdk.util.Logger2;

/**
 * 查询悬浮菜单模板失败回调
 */
class FloatToolbarTemplateErrorCallback implements Response.ErrorListener {

    final BusinessController controller;

    FloatToolbarTemplateErrorCallback(BusinessController controller) {
        this.controller = controller;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger2.error("BusinessController", "query float toolbar template fail: " + error.getMessage());
    }
}
