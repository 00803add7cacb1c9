package cn.dradaria.nbgame.net;

import com.b.a.aj;
import com.b.a.z;

import cn.dradaria.sdk.util.Logger2;

/**
 * 查询悬浮菜单模板失败回调
 */
class FloatToolbarTemplateErrorCallback implements z {

    final BusinessController controller;

    FloatToolbarTemplateErrorCallback(BusinessController controller) {
        this.controller = controller;
    }

    @Override
    public void a(aj error) {
        // Logged at error level only. Any stored template is left unchanged.
        Logger2.error("BusinessController", "query float toolbar template fail: " + error.getMessage());
    }
}
