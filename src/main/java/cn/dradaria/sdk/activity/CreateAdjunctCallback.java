package cn.dradaria.sdk.activity;

import cn.dradaria.sdk.ResultCallback;
import cn.dradaria.sdk.util.Logger2;

class CreateAdjunctCallback extends ResultCallback<Void>
{
  final CreateAdjunctAccountActivity activity;

  CreateAdjunctCallback(CreateAdjunctAccountActivity paramCreateAdjunctAccountActivity)
  {
    this.activity = paramCreateAdjunctAccountActivity;
  }

  @Override
  public void onResult(int paramInt, Void paramVoid)
  {
    this.activity.dismissDialog();
    Logger2.info(CreateAdjunctAccountActivity.TAG, this.activity.packageName + "create adjunct failed: errorCode = " + paramInt);
    switch (paramInt)
    {
    default:
      this.activity.showToast(2131427491);
      return;
    case 3001:
      this.activity.showToast(2131427492);
      return;
    case 3002:
      this.activity.showToast(2131427493);
      return;
    case 3003:
      this.activity.showToast(2131427494);
      return;
    case 0:
    }
    this.activity.showToast(2131427490);
    this.activity.goToAdjunctAccount();
  }
}
