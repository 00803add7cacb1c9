/*
 * Reloads the captcha on the email register screen on any click, whichever view it is attached to.
 */
package cn.dradaria.sdk.activity;

import android.view.View;

class RegisterByEmailRefreshListener implements View.OnClickListener {

  private final RegisterByEmailActivity activity;

  RegisterByEmailRefreshListener(RegisterByEmailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.loadCaptcha();
  }
}
