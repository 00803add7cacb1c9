/*
 * Runs the resend cooldown on the password-reset SMS button. While it ticks, the button is
 * disabled and unclickable; when it finishes, the label, enabled state and the activity as click
 * handler come back.
 */
package cn.dradaria.sdk.activity;

import android.os.CountDownTimer;

import cn.dradaria.sdk.R;

class FindPwdCountDownTimer extends CountDownTimer {

  private final FindPwdActivity activity;

  public FindPwdCountDownTimer(FindPwdActivity activity, long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.activity = activity;
  }

  @Override
  public void onFinish() {
    activity.sendCodeButton.setText(R.string.txt_send_verify_code);
    activity.sendCodeButton.setEnabled(true);
    activity.sendCodeButton.setOnClickListener(activity);
  }

  @Override
  public void onTick(long millisUntilFinished) {
    // Integer division truncates, so 59400 ms left shows "(59)".
    activity.sendCodeButton.setText(activity.getString(R.string.txt_send_verify_code_colddown) + "(" + millisUntilFinished /1000 + ")");
    activity.sendCodeButton.setEnabled(false);
    activity.sendCodeButton.setOnClickListener(null);
  }
}
