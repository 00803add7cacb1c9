/*
 * Starts the floating ball service for a package only when the package holds both an access
 * session and a refresh session, then closes itself at once.
 */
package cn.dradaria.sdk.activity;

import android.os.Bundle;
import android.text.TextUtils;

import cn.dradaria.nbgame.db.bean.AccountRelativeInfo;
import cn.dradaria.nbgame.ui.GameApplication;
import cn.dradaria.nbgame.ui.floatview.FloatManager;
import cn.dradaria.sdk.util.AccountManager;
import cn.dradaria.sdk.util.Logger2;

/**
 * 用于拉起悬浮球的activity
 */
public class InitFloatViewActivity extends BaseActivity {

  private static final String TAG = InitFloatViewActivity.class.getSimpleName();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Logger2.warn(TAG, packageName + " start floatview service");
    AccountRelativeInfo relativeInfo = AccountManager.getInstance().getAccountInfo(packageName);
    // The validity flags are only ever set to true here, so a flag that is already true stays true
    // even when its session id is empty.
    if (!TextUtils.isEmpty(relativeInfo.getSessionId())) {
      relativeInfo.setAccessTokenValid(true);
    }

    if (!TextUtils.isEmpty(relativeInfo.getTempSessionId())) {
      relativeInfo.setRefreshTokenValid(true);
    }

    // 在有token时才开启浮标服务
    if (relativeInfo.isAccessTokenValid() && relativeInfo.isRefreshTokenValid()) {
      FloatManager.getInstance(GameApplication.getContext(), packageName).startService(this);
    }
    finish();
  }
}
