/*
 * Drives ValidateEmailActivity's resend button. While running it shows the resend text with the
 * whole seconds remaining and keeps the button disabled; on finish it restores the plain text and
 * enables the button.
 */
package cn.dradaria.sdk.activity;

import android.os.CountDownTimer;

import cn.dradaria.sdk.R;

public class ResendCodeCountDownTimer extends CountDownTimer {

    final ValidateEmailActivity activity;
    public ResendCodeCountDownTimer(ValidateEmailActivity activity,long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity=activity;

    }

    @Override
    public void onTick(long millisUntilFinished) {



        // Seconds are truncated, so 59,500 ms left shows "(59)".
        activity.resendButton.setText(activity.getString(R.string.nbsdk_resend) +"(" + millisUntilFinished / 1000
                + ")...");
        activity.resendButton.setEnabled(false);

    }

    @Override
    public void onFinish() {
        activity.resendButton.setText(R.string.nbsdk_resend);
        activity.resendButton.setEnabled(true);

    }


}
