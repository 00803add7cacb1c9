/*
 * Ties the register button and the email register button to the box's checked state, so neither is
 * enabled while the box is unchecked.
 */
package cn.dradaria.sdk.activity;

import android.widget.CompoundButton;

class RegisterAgreementCheckListener implements CompoundButton.OnCheckedChangeListener {

  private final RegisterActivity activity;

  RegisterAgreementCheckListener(RegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    activity.registerButton.setEnabled(isChecked);
    activity.emailRegisterButton.setEnabled(isChecked);
  }
}
