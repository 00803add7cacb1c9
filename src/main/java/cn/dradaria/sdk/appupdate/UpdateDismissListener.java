/*
 * Finishes the manager's activity when the dialog invokes callback a, the same action
 * UpdateCancelListener takes.
 */
package cn.dradaria.sdk.appupdate;

import com.e.a.a_2;
import com.e.a.q;

class UpdateDismissListener implements q {
  final AppUpdateManager manager;

  UpdateDismissListener(AppUpdateManager manager) {
    this.manager = manager;
  }

  @Override
  public void a(a_2 dialog) {
    manager.activity.finish();
  }
}
