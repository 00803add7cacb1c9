package cn.dradaria.nbgame.net;

import com.b.a.aj;
import com.b.a.z;

import cn.dradaria.sdk.util.Logger2;

/**
 * 获取软件联运活动列表失败回调
 */
class SoftActivityListErrorCallback implements z {

    final BusinessController controller;

    SoftActivityListErrorCallback(BusinessController controller) {
        this.controller = controller;
    }

    @Override
    public void a(aj error) {
        Logger2.warn("BusinessController", "get soft activity list failure: %s", error.getMessage());
    }
}
