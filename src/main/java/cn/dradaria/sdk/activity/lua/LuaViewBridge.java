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

  public LuaViewBridge(Activity paramActivity)
  {
    this.mActivity = paramActivity;
  }

  // Keeps only the entries whose key and value are both non-empty strings
  private HashMap<String, Object> table2map(LuaTable paramLuaTable)
  {
    HashMap<String, Object> localHashMap = new HashMap<String, Object>();
    for (LuaValue localLuaValue1 : paramLuaTable.keys())
    {
      LuaValue localLuaValue2 = paramLuaTable.get(localLuaValue1);
      String str1;
      if (localLuaValue1 != null)
        str1 = localLuaValue1.optjstring(null);
      else
        str1 = null;
      String str2;
      if (localLuaValue2 != null)
        str2 = localLuaValue2.optjstring(null);
      else
        str2 = null;
      if ((!TextUtils.isEmpty(str1)) && (!TextUtils.isEmpty(str2)))
        localHashMap.put(str1, str2);
    }
    return localHashMap;
  }

  public void closeActivity()
  {
    this.mActivity.finish();
  }

  public void copy(String paramString)
  {
    ((ClipboardManager)this.mActivity.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("Lua", paramString));
  }

  public int getAppVersino(String paramString)
  {
    return AppUtil.getPackageVersionCode(this.mActivity, paramString);
  }

  public String getAvatar()
  {
    return UserPrefs.getAvatarPath(this.mActivity);
  }

  public String getDigestSign(LuaTable paramLuaTable)
  {
    return CommonUtils.md5WithDefaultKey(CommonUtils.sortParams(table2map(paramLuaTable)));
  }

  public String getNeoStoreServerUrl()
  {
    return ServerUrls.getServerAddress();
  }

  // Falls back to the mobile number, then the email, then a default label
  public String getNickname()
  {
    String str1 = this.mActivity.getResources().getString(R.string.no_nickname);
    String str2 = UserPrefs.getNickname(this.mActivity);
    String str3 = UserPrefs.getMobile(this.mActivity);
    String str4 = UserPrefs.getEmail(this.mActivity);
    if (TextUtils.isEmpty(str2))
    {
      if (!TextUtils.isEmpty(str3))
        str2 = str3;
      else if (!TextUtils.isEmpty(str4))
        str2 = str4;
      else
        str2 = str1;
    }
    return str2;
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
    return AppUtil.fillIntentExtras(this.mActivity, this.mActivity.getIntent());
  }

  public Uri newUri(String paramString)
  {
    return Uri.parse(paramString);
  }

  public void startActivity(Intent paramIntent)
  {
    this.mActivity.startActivity(paramIntent);
  }

  public void startActivity(String paramString)
  {
    try
    {
      this.mActivity.startActivity(new Intent(this.mActivity, Class.forName(paramString)));
      return;
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      localClassNotFoundException.printStackTrace();
    }
  }
}
