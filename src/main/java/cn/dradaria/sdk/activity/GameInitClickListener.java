/*
 * Handles footer button clicks passed in with the clicked view from the game init screen. Close
 * finishes the screen. Confirm opens the system settings details page for this app and then
 * finishes the screen.
 */
package cn.dradaria.sdk.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import cn.dradaria.sdk.R;

import com.e.a.a_2;
import com.e.a.r;

class GameInitClickListener implements r {
  private final GameInitActivity activity;

  GameInitClickListener(GameInitActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(a_2 dialog, View view) {
    // Clicks on any other view id do nothing.
    switch (view.getId()) {
      case R.id.footer_close_button:
        activity.finish();
        break;
      case R.id.footer_confirm_button: {
        Intent intent = new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI points the settings page at this app's own details.
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
        activity.finish();
        break;
      }
    }
  }
}
