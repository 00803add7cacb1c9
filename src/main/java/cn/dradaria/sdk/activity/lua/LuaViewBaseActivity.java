package cn.dradaria.sdk.activity.lua;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.dradaria.nbgame.db.lua.NubiaDbBinder;
import cn.dradaria.nbgame.net.lua.NubiaHttpBinder;
import cn.dradaria.sdk.activity.BasicActivity;
import cn.dradaria.sdk.activity.lua.binding.AppFunctionBinder;
import cn.dradaria.sdk.activity.lua.util.AppUtil;
import cn.dradaria.sdk.activity.lua.util.ErrorPanel;
import cn.dradaria.sdk.activity.lua.util.ProgressPanel;
import cn.dradaria.sdk.activity.lua.image.LuaImageProvider;

import com.taobao.luaview.global.LuaView;
import com.taobao.luaview.view.LVLoadingDialog;

public abstract class LuaViewBaseActivity extends BasicActivity
{
  protected LuaView luaView;
  protected LVLoadingDialog loadingDialog;

  public Intent getAndroidData(Context paramContext, Intent paramIntent)
  {
    return AppUtil.fillIntentExtras(paramContext, paramIntent);
  }

  public String getLuaUri()
  {
    if ((getIntent() != null) && (getIntent().hasExtra("luaUri")))
      return getIntent().getStringExtra("luaUri");
    return null;
  }

  public void load(LuaView paramLuaView)
  {
    paramLuaView.load(getLuaUri());
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    LuaView.registerImageProvider(LuaImageProvider.class);
    this.loadingDialog = new LVLoadingDialog(this);
    this.loadingDialog.show();
  }

  public void registerNameBeforeLoad(LuaView paramLuaView)
  {
    paramLuaView.registerPanel(ErrorPanel.class);
    paramLuaView.registerPanel(ProgressPanel.class);
    paramLuaView.register("bridge", new LuaViewBridge(this));
    paramLuaView.registerLibs(new AppFunctionBinder(), new NubiaDbBinder(), new NubiaHttpBinder());
  }
}
