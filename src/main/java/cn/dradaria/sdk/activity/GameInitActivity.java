/*
 * Entry screen that records the game's app settings, starts background fetches and then takes the
 * user through two runtime permissions before checking for an app update. parseIntent turns the
 * launch extras into an AppInfo2 record and stores it in both the database and the account
 * manager. onCreate starts the data client, requests the float toolbar template and resource
 * status, fetches the soft activity list or logs red-dot events, and calls checkPermissions last.
 * Storage is requested first and phone state second. The version check runs only once both are
 * granted, and refusing either one shows an exit dialog.
 */
package cn.dradaria.sdk.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.dradaria.sdk.R;
import cn.dradaria.nbgame.db.AppInfoDao;
import cn.dradaria.nbgame.db.bean.AppInfo2;
import cn.dradaria.nbgame.net.BusinessController;
import cn.dradaria.nbgame.ui.GameApplication;
import cn.dradaria.sdk.appupdate.AppUpdateManager;
import cn.dradaria.sdk.stats.StatsParamsBuilder;
import cn.dradaria.sdk.util.AccountManager;
import cn.dradaria.sdk.util.Logger2;

import com.zendalia.data.HjDataClient;

public class GameInitActivity extends BaseActivity {

  private static final String TAG = GameInitActivity.class.getSimpleName();

  private void checkVersionUpdate() {
    AppUpdateManager.getInstance().checkVersionUpdate(this, packageName);
  }

  private void checkPermissions() {
    // Storage must be granted before phone state is checked at all. When storage is missing, the
    // method requests it under code 18 and returns, so the phone check moves to the code-18 branch
    // of onRequestPermissionsResult.
    int writePermission =
        checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    if (writePermission == PackageManager.PERMISSION_GRANTED) {
      Logger2.debug(TAG, "has storage permission");
    } else {
      Logger2.debug(TAG, "no storage permission, request permission");
      requestPermissions(
          new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
          18);
      return;
    }

    int phonePerm =
        checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
    if (phonePerm == PackageManager.PERMISSION_GRANTED) {
      Logger2.debug(TAG, "has phone permission, check version update");
      checkVersionUpdate();
    } else {
      Logger2.debug(TAG, "no phone permission, request permission");
      // Code 19 sends the answer to the phone branch of onRequestPermissionsResult, where a grant
      // leads to the version check.
      requestPermissions(new String[] {Manifest.permission.READ_PHONE_STATE},
          19);
    }
  }

  private void exitApp() {
    showExitDialog();
  }

  private void showExitDialog() {
    // The dialog body is a custom view showing the permission_deny string. The dismiss and click
    // listeners passed to it are built with this activity.
    View backDialog = LayoutInflater.from(this).inflate(R.layout.content_dialog, null);
    TextView content = (TextView) backDialog.findViewById(R.id.content);
    content.setText(R.string.permission_deny);

    new com.e.a.i(GameInitActivity.this).a(new com.e.a.aa(backDialog))
.a(new GameInitDismissListener(this)).a(true)
        .a(new GameInitClickListener(this)).a(R.layout.normal_footer)
        .a().a();
  }

  @Override
  protected void parseIntent() {
    Intent intent = getIntent();
    if (intent != null) {
      Bundle bundle = intent.getExtras();
      // A missing int extra reads as 0 and a missing string reads as null, so an absent channelId
      // arrives here as 0.
      int appId = bundle.getInt("appId");
      String packageName = intent.getStringExtra("packageName");
      String appKey = bundle.getString("appKey");
      String platformCode = bundle.getString("sdkCode");
      String platformName = bundle.getString("sdkName");
      int channelId = bundle.getInt("channelId");
      // A channel id of 0 is treated as unset and replaced by 1. For example, no channelId extra
      // yields channel 1, while 5 stays 5.
      channelId = channelId == 0 ? 1 : channelId;
      int orientation = bundle.getInt("orientation");
      boolean mCanUseAdjunct = bundle.getBoolean("mCanUseAdjunct");
      AppInfo2 info2 = new AppInfo2();
      info2.setAppId(appId);
      info2.setAppKey(appKey);
      info2.setSdkCode(platformCode);
      info2.setSdkName(platformName);
      info2.setPackageName(packageName);
      info2.setChannelId(channelId);
      info2.setOrientation(orientation);
      info2.setCanUseAdjunct(mCanUseAdjunct);
      // The same record is written to the database and also cached by package name in the account
      // manager, before the base class parses the intent.
      AppInfoDao.insert(info2);
      AccountManager.getInstance().saveAppInfo(packageName, info2);
      Logger2.debug(TAG, "appinfo:" + info2.toString());
    }
    super.parseIntent();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    HjDataClient.getInstance(GameApplication.getContext()).onMainActivityCreate();
    BusinessController.getInstance().fetchFloatToolbarTemplate(appInfo);
    BusinessController.getInstance().checkResourceStatus(this, packageName);
    // Without cached app info, the soft activity list is fetched. With it, the red dot is logged
    // as shown under both totalShowRedDot and wormShowRedDot.
    boolean hasSoftActivity = AccountManager.getInstance().hasCachedAppInfo(packageName);
    boolean hasInboxRedDot = AccountManager.getInstance().hasUnreadInbox(packageName);
    if (hasSoftActivity == false) {
      BusinessController.getInstance().fetchSoftActivityList(this, appInfo);
    } else {
      StatsParamsBuilder.logEventToAll(GameApplication.getContext(), "totalShowRedDot",
          packageName);
      StatsParamsBuilder.logEventToAll(GameApplication.getContext(), "wormShowRedDot",
          packageName);
    }
    // Unread inbox items log totalShowRedDot again, so one launch logs it twice when both
    // conditions hold.
    if (hasInboxRedDot == true) {
      StatsParamsBuilder.logEventToAll(GameApplication.getContext(), "totalShowRedDot",
          packageName);
      StatsParamsBuilder.logEventToAll(GameApplication.getContext(), "inboxShowRedDot",
          packageName);
    }
    // The permission prompts start only after all the fetches above have been issued.
    checkPermissions();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    switch (requestCode) {
    case 18:
      // An empty grantResults array, as when the prompt is cancelled, counts as a refusal. After a
      // storage grant, phone permission is checked here because checkPermissions returned before
      // reaching that check.
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        Logger2.debug(TAG, "agree storage permission request");
        int phonePerm =
            checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
        if (phonePerm == PackageManager.PERMISSION_GRANTED) {
          Logger2.debug(TAG, "has phone permission, check version update");
          checkVersionUpdate();
        } else {
          Logger2.debug(TAG, "no phone permission, request permission");
          requestPermissions(
              new String[] {Manifest.permission.READ_PHONE_STATE},
              19);
        }
      } else {
        Logger2.debug(TAG, "refuse storage permission request, exit");
        exitApp();
      }
      break;
    case 19:
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        Logger2.debug(TAG, "agree phone permission request, check version update");
        checkVersionUpdate();
      } else {
        Logger2.debug(TAG, "refuse phone permission request, exit");
        exitApp();
      }
      break;
    }
  }
}
