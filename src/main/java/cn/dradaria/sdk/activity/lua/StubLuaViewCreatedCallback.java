/*
 * Completes setup of a StubLuaViewActivity once LuaView.createAsync delivers the view. It cancels
 * the loading dialog and stores the view on the activity, then registers names, loads the script
 * and sets the view as content.
 */
package cn.dradaria.sdk.activity.lua;

import com.taobao.luaview.global.LuaView;

class StubLuaViewCreatedCallback
  implements LuaView.CreatedCallback
{
  final StubLuaViewActivity activity;

  StubLuaViewCreatedCallback(StubLuaViewActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onCreated(LuaView view)
  {
    if (this.activity.loadingDialog != null)
      this.activity.loadingDialog.cancel();
    this.activity.luaView = view;
    if (this.activity.luaView != null)
    {
      this.activity.registerNameBeforeLoad(this.activity.luaView);
      this.activity.load(this.activity.luaView);
      this.activity.setContentView(this.activity.luaView);
    }
  }
}
