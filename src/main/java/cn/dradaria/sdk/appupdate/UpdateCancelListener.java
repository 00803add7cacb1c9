/*
 * Ends the update flow by finishing the manager's activity whenever the dialog reports a cancel
 * through callback a.
 */
package cn.dradaria.sdk.appupdate;

import com.e.a.a_2;
import com.e.a.q;

class UpdateCancelListener implements q {
  final AppUpdateManager manager;

  UpdateCancelListener(AppUpdateManager manager) {
    this.manager = manager;
  }


  @Override
  public void a(a_2 dialog) {
    manager.activity.finish();
  }
}
