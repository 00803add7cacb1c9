/*
 * Hosts a LuaView for the luaUri extra. After the base onCreate shows the loading dialog, it logs
 * the URI at debug level and creates the view asynchronously, with
 * StubLuaViewDialogCreatedCallback doing the rest.
 */
package cn.dradaria.sdk.activity.lua;

import android.os.Bundle;

import cn.dradaria.sdk.util.Logger2;

import com.taobao.luaview.global.LuaView;

public class StubLuaViewDialogActivity extends LuaViewBaseActivity
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    Logger2.debug("StubLuaViewDialogActivity", "lua uri: %s", getLuaUri());
    LuaView.createAsync(this, new StubLuaViewDialogCreatedCallback(this));
  }
}
