/*
 * Completes setup of a StubLuaViewDialogActivity when the async LuaView arrives. It cancels the
 * loading dialog, stores the view, and, when one was delivered, registers names, loads the script
 * and shows it.
 */
package cn.dradaria.sdk.activity.lua;

import com.taobao.luaview.global.LuaView;

class StubLuaViewDialogCreatedCallback
  implements LuaView.CreatedCallback
{
  final StubLuaViewDialogActivity activity;

  StubLuaViewDialogCreatedCallback(StubLuaViewDialogActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onCreated(LuaView view)
  {
    if (this.activity.loadingDialog != null)
      this.activity.loadingDialog.cancel();
    this.activity.luaView = view;
    // With a null view the dialog is still cancelled but no content is set.
    if (this.activity.luaView != null)
    {
      this.activity.registerNameBeforeLoad(this.activity.luaView);
      this.activity.load(this.activity.luaView);
      this.activity.setContentView(this.activity.luaView);
    }
  }
}
