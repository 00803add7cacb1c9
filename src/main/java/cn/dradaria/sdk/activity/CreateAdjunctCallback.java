/*
 * Handles the result of creating an adjunct account for CreateAdjunctCallback's activity: it
 * dismisses the dialog, logs the code, then shows a toast chosen by the code, opening the adjunct
 * account screen only on code 0.
 */
package cn.dradaria.sdk.activity;

import cn.dradaria.sdk.R;
import cn.dradaria.sdk.ResultCallback;
import cn.dradaria.sdk.util.Logger2;

class CreateAdjunctCallback extends ResultCallback<Void>
{
  final CreateAdjunctAccountActivity activity;

  CreateAdjunctCallback(CreateAdjunctAccountActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onResult(int resultCode, Void result)
  {
    this.activity.dismissDialog();
    Logger2.info(CreateAdjunctAccountActivity.TAG, this.activity.packageName + "create adjunct failed: errorCode = " + resultCode);
    // 3001, 3002, 3003 and any unlisted code each show their own toast and return, so only 0 falls
    // through to the success toast and goToAdjunctAccount.
    switch (resultCode)
    {
    default:
      this.activity.showToast(R.string.create_adjunct_failed);
      return;
    case 3001:
      this.activity.showToast(R.string.adjunct_name_is_empty);
      return;
    case 3002:
      this.activity.showToast(R.string.adjunct_name_is_exist);
      return;
    case 3003:
      this.activity.showToast(R.string.adjunct_num_upper_limit);
      return;
    case 0:
    }
    this.activity.showToast(R.string.create_adjunct_success);
    this.activity.goToAdjunctAccount();
  }
}
