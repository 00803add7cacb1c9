/*
 * Hosts a LuaView for the luaUri extra. After the base onCreate shows the loading dialog, it logs
 * the URI and creates the view asynchronously, leaving the rest of setup to
 * StubLuaViewCreatedCallback.
 */
package cn.dradaria.sdk.activity.lua;

import android.os.Bundle;

import cn.dradaria.sdk.util.Logger2;

import com.taobao.luaview.global.LuaView;

public class StubLuaViewActivity extends LuaViewBaseActivity
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    Logger2.info("LuaViewBaseActivity", getLuaUri() + " onCreate");
    LuaView.createAsync(this, new StubLuaViewCreatedCallback(this));
  }

  @Override
  protected void onDestroy()
  {
    Logger2.info("LuaViewBaseActivity", getLuaUri() + " onDestroy");
    super.onDestroy();
  }
}
