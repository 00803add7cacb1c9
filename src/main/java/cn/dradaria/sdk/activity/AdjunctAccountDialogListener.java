package cn.dradaria.sdk.activity;

import android.content.DialogInterface;

/**
 * The confirm button of the "log out now" dialog: logs out and returns to the login screen.
 */
class AdjunctAccountDialogListener implements DialogInterface.OnClickListener {

  private final AdjunctAccountActivity activity;

  AdjunctAccountDialogListener(AdjunctAccountActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.logoutAndReturnToLogin();
  }
}
