package cn.dradaria.sdk.activity;

import android.content.DialogInterface;

/**
 * Any dialog button only hides the progress bar; the value of which is ignored.
 */
class AdjunctAccountDialogListener implements DialogInterface.OnClickListener {

  private final AdjunctAccountActivity activity;

  AdjunctAccountDialogListener(AdjunctAccountActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.hideProgressBar();
  }
}
