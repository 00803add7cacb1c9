package cn.dradaria.sdk.activity.lua;

import com.taobao.luaview.global.LuaView;

class StubLuaViewDialogCreatedCallback
  implements LuaView.CreatedCallback
{
  final StubLuaViewDialogActivity activity;

  StubLuaViewDialogCreatedCallback(StubLuaViewDialogActivity paramStubLuaViewDialogActivity)
  {
    this.activity = paramStubLuaViewDialogActivity;
  }

  @Override
  public void onCreated(LuaView paramLuaView)
  {
    if (this.activity.loadingDialog != null)
      this.activity.loadingDialog.cancel();
    this.activity.luaView = paramLuaView;
    if (this.activity.luaView != null)
    {
      this.activity.registerNameBeforeLoad(this.activity.luaView);
      this.activity.load(this.activity.luaView);
      this.activity.setContentView(this.activity.luaView);
    }
  }
}
