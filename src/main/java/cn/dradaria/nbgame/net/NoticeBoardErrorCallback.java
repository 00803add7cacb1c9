package cn.dradaria.nbgame.net;

import com.b.a.aj;
import com.b.a.z;

import cn.dradaria.sdk.util.Logger2;

/**
 * 获取通告栏error回调
 */
class NoticeBoardErrorCallback implements z {

    final BusinessController controller;

    NoticeBoardErrorCallback(BusinessController controller) {
        this.controller = controller;
    }

    @Override
    public void a(aj error) {
        // Failure is only logged. Nothing on the controller is changed here.
        Logger2.debug("BusinessController", "getNoticeBoard fail: " + error.getMessage());
    }
}
