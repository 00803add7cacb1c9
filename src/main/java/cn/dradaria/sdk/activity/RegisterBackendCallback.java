/*
 * Forwards each result's error code to the register screen's showBackend and ignores the Void
 * result value.
 */
package cn.dradaria.sdk.activity;

import cn.dradaria.sdk.ResultCallback;

class RegisterBackendCallback extends ResultCallback<Void> {

  private final RegisterActivity activity;

  RegisterBackendCallback(RegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(int errorCode, Void o) {
    activity.showBackend(errorCode);
  }
}
