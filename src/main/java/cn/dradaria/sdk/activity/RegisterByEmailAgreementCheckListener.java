/*
 * Enables the submit button and the phone register button on the email register screen only while
 * the box is checked. Unchecking it disables both at once.
 */
package cn.dradaria.sdk.activity;

import android.widget.CompoundButton;

class RegisterByEmailAgreementCheckListener implements CompoundButton.OnCheckedChangeListener {

  private final RegisterByEmailActivity activity;

  RegisterByEmailAgreementCheckListener(RegisterByEmailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    activity.submitButton.setEnabled(isChecked);
    activity.phoneRegisterButton.setEnabled(isChecked);
  }
}
