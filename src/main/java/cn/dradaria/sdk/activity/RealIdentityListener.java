package cn.dradaria.sdk.activity;

import android.text.TextUtils;

import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.CommonResponse;
import cn.dradaria.sdk.util.Logger2;

class RealIdentityListener
  implements NetResponseListener
{
  final CheckRealIdentityActivity activity;

  RealIdentityListener(CheckRealIdentityActivity paramCheckRealIdentityActivity)
  {
    this.activity = paramCheckRealIdentityActivity;
  }

  public void handleResponse(CommonResponse paramCommonResponse)
  {
    Logger2.debug("CheckRealIdentityActivi", "checkRealIdentity commonResponse: %s", new Object[] { paramCommonResponse.toString() });
    int i = paramCommonResponse.getErrorCode();
    Logger2.debug("CheckRealIdentityActivi", "checkRealIdentity errorCode: %s", new Object[] { Integer.valueOf(i) });
    if (i == 0)
    {
      String str = (String)paramCommonResponse.get("real_name");
      Logger2.debug("CheckRealIdentityActivi", "checkRealIdentity realName: %s", new Object[] { str });
      if (TextUtils.isEmpty(str))
      {
        if ("requestTypeRealIdentity".equals(this.activity.requestType))
        {
          this.activity.goToCertification(false);
          return;
        }
        this.activity.showProgressBar();
        return;
      }
      else
      {
        this.activity.finishWithResult(0);
        return;
      }
    }
    else if (i == -1)
    {
      this.activity.finishWithResult(-102);
      return;
    }
    Logger2.error("CheckRealIdentityActivi", "checkRealIdentity errorMessage: %s", paramCommonResponse.getErrorMessage());
    this.activity.finishWithResult(2301);
  }

  @Override
  public void onResult(Object paramObject)
  {
    handleResponse((CommonResponse)paramObject);
  }
}
