/*
 * Passes each result's error code straight to the login screen's showBackend and ignores the Void
 * result.
 */
package cn.dradaria.sdk.activity;

import cn.dradaria.sdk.ResultCallback;

class LoginBackendCallback extends ResultCallback<Void> {

  private final LoginActivity activity;

  LoginBackendCallback(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(int errorCode, Void result) {
    activity.showBackend(errorCode);
  }
}
