package cn.dradaria.nbgame.net;

import com.b.a.aj;
import com.b.a.z;

import cn.dradaria.sdk.util.Logger2;

class LuaInfoErrorListener implements z {
  final BusinessController controller;

  LuaInfoErrorListener(BusinessController controller) {
    this.controller = controller;
  }

  @Override
  public void a(aj error) {
    Logger2.error("BusinessController", "get lua info fail: " + error.getMessage());
  }
}
