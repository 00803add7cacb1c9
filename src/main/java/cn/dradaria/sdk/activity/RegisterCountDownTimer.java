package cn.dradaria.sdk.activity;

import android.os.CountDownTimer;

/**
 * Runs the cooldown on the register fetch-SMS button.
 */
class RegisterCountDownTimer extends CountDownTimer {

  RegisterActivity activity;

  /**
   * Built with zero duration and interval, and activity stays null until assigned. Set activity
   * before start, since onFinish reads it.
   */
  protected RegisterCountDownTimer() {
    super(0, 0);
  }

  @Override
  public void onFinish() {
    activity.fetchSmsButton.setText(R.string.txt_send_verify_code);
    activity.fetchSmsButton.setEnabled(true);
    activity.fetchSmsButton.setOnClickListener(activity);
  }

  @Override
  public void onTick(long millisUntilFinished) {
    // Seconds are truncated, as in FindPwdCountDownTimer.
    activity.fetchSmsButton.setText(activity.getString(R.string.txt_send_verify_code_colddown) + "(" + millisUntilFinished /1000 + ")");
    activity.fetchSmsButton.setEnabled(false);
    activity.fetchSmsButton.setOnClickListener(null);
  }
}
