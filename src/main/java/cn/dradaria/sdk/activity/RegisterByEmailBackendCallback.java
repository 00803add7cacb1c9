/*
 * Forwards each result's error code to the email register screen's showBackend and ignores the
 * Void result value.
 */
package cn.dradaria.sdk.activity;

import cn.dradaria.sdk.ResultCallback;

class RegisterByEmailBackendCallback extends ResultCallback<Void> {

  private final RegisterByEmailActivity activity;

  RegisterByEmailBackendCallback(RegisterByEmailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(int errorCode, Void o) {
    activity.showBackend(errorCode);
  }
}
