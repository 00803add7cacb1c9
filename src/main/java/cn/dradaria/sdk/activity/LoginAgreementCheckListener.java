/*
 * Ties the login button's enabled state to the checked state of the box it listens to, so
 * unchecking the box disables login again.
 */
package cn.dradaria.sdk.activity;

import android.widget.CompoundButton;

class LoginAgreementCheckListener implements CompoundButton.OnCheckedChangeListener {

  private final LoginActivity activity;

  LoginAgreementCheckListener(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    activity.loginButton.setEnabled(isChecked);
  }
}
