/*
 * Runs the resend cooldown on the register screen's SMS button. Each tick shows the whole seconds
 * left and disables the button. The finish restores the label, enables the button and sets the
 * activity as its click handler again.
 */
package cn.dradaria.sdk.activity;

import android.os.CountDownTimer;

import cn.dradaria.sdk.R;

class RegisterCountDownTimer extends CountDownTimer {

  final RegisterActivity activity;

  RegisterCountDownTimer(RegisterActivity activity, long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.activity = activity;
  }

  @Override
  public void onFinish() {
    activity.fetchSmsButton.setText(R.string.txt_send_verify_code);
    activity.fetchSmsButton.setEnabled(true);
    activity.fetchSmsButton.setOnClickListener(activity);
  }

  @Override
  public void onTick(long millisUntilFinished) {
    // Integer division truncates, so 9800 ms left shows "(9)".
    activity.fetchSmsButton.setText(activity.getString(R.string.txt_send_verify_code_colddown) + "(" + millisUntilFinished /1000 + ")");
    activity.fetchSmsButton.setEnabled(false);
    activity.fetchSmsButton.setOnClickListener(null);
  }
}
