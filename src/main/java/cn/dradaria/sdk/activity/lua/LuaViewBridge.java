/*
 * Exposes operations of the hosting activity to scripts, which reach it under the name bridge
 * registered by LuaViewBaseActivity. Its methods do several kinds of work: they read user details
 * from UserPrefs and sign Lua tables. They also build intents, bundles and URIs, copy text to the
 * clipboard, and start or finish activities. All of them work through the single activity passed
 * to the constructor.
 */
package cn.dradaria.sdk.activity.lua;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.dradaria.sdk.R;
import cn.dradaria.nbgame.net.account.ServerUrls;
import cn.dradaria.sdk.activity.lua.util.AppUtil;
import cn.dradaria.sdk.util.CommonUtils;
import cn.dradaria.sdk.util.UserPrefs;

import java.util.HashMap;

import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;

public class LuaViewBridge
{
  private static final String TAG = LuaViewBridge.class.getSimpleName();
  private Activity mActivity;

  public LuaViewBridge(Activity activity)
  {
    this.mActivity = activity;
  }

  // Keeps only the entries whose key and value are both non-empty strings
  private HashMap<String, Object> table2map(LuaTable table)
  {
    HashMap<String, Object> map = new HashMap<String, Object>();
    for (LuaValue key : table.keys())
    {
      LuaValue value = table.get(key);
      String name;
      // The null checks on key and value mean such entries leave name or text null, and the
      // isEmpty test below then drops them.
      if (key != null)
        name = key.optjstring(null);
      else
        name = null;
      String text;
      if (value != null)
        text = value.optjstring(null);
      else
        text = null;
      if ((!TextUtils.isEmpty(name)) && (!TextUtils.isEmpty(text)))
        map.put(name, text);
    }
    return map;
  }

  public void closeActivity()
  {
    this.mActivity.finish();
  }

  /**
   * The clipboard service is looked up by its string name, and the new clip, labelled Lua,
   * replaces the current primary clip.
   */
  public void copy(String text)
  {
    ((ClipboardManager)this.mActivity.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("Lua", text));
  }

  public int getAppVersino(String packageName)
  {
    return AppUtil.getPackageVersionCode(this.mActivity, packageName);
  }

  public String getAvatar()
  {
    return UserPrefs.getAvatarPath(this.mActivity);
  }

  /**
   * Only the entries table2map keeps are signed, so a table {a="1", b=""} signs the same as
   * {a="1"}. The map goes through CommonUtils.sortParams and the result is hashed with
   * md5WithDefaultKey.
   */
  public String getDigestSign(LuaTable table)
  {
    return CommonUtils.md5WithDefaultKey(CommonUtils.sortParams(table2map(table)));
  }

  public String getNeoStoreServerUrl()
  {
    return ServerUrls.getServerAddress();
  }

  // Falls back to the mobile number, then the email, then a default label
  public String getNickname()
  {
    String defaultLabel = this.mActivity.getResources().getString(R.string.no_nickname);
    String nickname = UserPrefs.getNickname(this.mActivity);
    String mobile = UserPrefs.getMobile(this.mActivity);
    String email = UserPrefs.getEmail(this.mActivity);
    // All three preferences are read even when a nickname is stored. For example, an empty
    // nickname and empty mobile with a stored email returns the email.
    if (TextUtils.isEmpty(nickname))
    {
      if (!TextUtils.isEmpty(mobile))
        nickname = mobile;
      else if (!TextUtils.isEmpty(email))
        nickname = email;
      else
        nickname = defaultLabel;
    }
    return nickname;
  }

  public String getNid()
  {
    return UserPrefs.getUserNo(this.mActivity);
  }

  public Bundle newBundle()
  {
    return new Bundle();
  }

  public Intent newIntent()
  {
    // Passes the activity's own launching intent, not a fresh one, to AppUtil.fillIntentExtras and
    // returns whatever that gives back.
    return AppUtil.fillIntentExtras(this.mActivity, this.mActivity.getIntent());
  }

  public Uri newUri(String uriString)
  {
    return Uri.parse(uriString);
  }

  public void startActivity(Intent intent)
  {
    this.mActivity.startActivity(intent);
  }

  public void startActivity(String className)
  {
    // className must be a fully qualified name that Class.forName can load. If it is not found,
    // the stack trace is printed and no activity starts.
    try
    {
      this.mActivity.startActivity(new Intent(this.mActivity, Class.forName(className)));
      return;
    }
    catch (ClassNotFoundException e)
    {
      e.printStackTrace();
    }
  }
}
