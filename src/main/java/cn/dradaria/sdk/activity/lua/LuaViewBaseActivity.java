/*
 * Base activity for screens driven by a URI passed in the luaUri intent extra. onCreate registers
 * LuaImageProvider and shows a loading dialog. The LuaView subclasses then create a view
 * asynchronously, and their created callbacks cancel the dialog and call registerNameBeforeLoad
 * before load. That order means the error and progress panels, the bridge object and the App,
 * database and HTTP libraries are in place before the script runs.
 */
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
  /**
   * Created and shown in onCreate; the LuaView created callbacks cancel it once the view arrives.
   */
  protected LVLoadingDialog loadingDialog;

  public Intent getAndroidData(Context context, Intent intent)
  {
    return AppUtil.fillIntentExtras(context, intent);
  }

  public String getLuaUri()
  {
    // Returns null when there is no intent or no luaUri extra; load then hands that null to
    // LuaView.load.
    if ((getIntent() != null) && (getIntent().hasExtra("luaUri")))
      return getIntent().getStringExtra("luaUri");
    return null;
  }

  public void load(LuaView view)
  {
    view.load(getLuaUri());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    LuaView.registerImageProvider(LuaImageProvider.class);
    this.loadingDialog = new LVLoadingDialog(this);
    this.loadingDialog.show();
  }

  public void registerNameBeforeLoad(LuaView view)
  {
    view.registerPanel(ErrorPanel.class);
    view.registerPanel(ProgressPanel.class);
    // Scripts reach the LuaViewBridge methods through the global name bridge.
    view.register("bridge", new LuaViewBridge(this));
    view.registerLibs(new AppFunctionBinder(), new NubiaDbBinder(), new NubiaHttpBinder());
  }
}
