/*
 * Turns the response of a real-identity check into an outcome for CheckRealIdentityActivity.
 * onResult casts the result to CommonResponse and hands it to handleResponse, which branches on
 * the error code and on whether real_name is present. The result is one of four things: finishing
 * with result 0, -102 or 2301, opening certification, or showing the progress bar.
 */
package cn.dradaria.sdk.activity;

import android.text.TextUtils;

import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.CommonResponse;
import cn.dradaria.sdk.util.Logger2;

class RealIdentityListener
  implements NetResponseListener
{
  final CheckRealIdentityActivity activity;

  RealIdentityListener(CheckRealIdentityActivity activity)
  {
    this.activity = activity;
  }

  public void handleResponse(CommonResponse response)
  {
    Logger2.debug("CheckRealIdentityActivi", "checkRealIdentity commonResponse: %s", response.toString());
    int errorCode = response.getErrorCode();
    Logger2.debug("CheckRealIdentityActivi", "checkRealIdentity errorCode: %s", errorCode);
    if (errorCode == 0)
    {
      String realName = (String)response.get("real_name");
      Logger2.debug("CheckRealIdentityActivi", "checkRealIdentity realName: %s", realName);
      // With code 0 and an empty or missing real_name, the activity's requestType decides:
      // requestTypeRealIdentity opens certification with false, while any other value only shows
      // the progress bar and leaves the activity open.
      if (TextUtils.isEmpty(realName))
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
    else if (errorCode == -1)
    {
      this.activity.finishWithResult(-102);
      return;
    }
    // Reached by every code other than 0 and -1; for example, code 5 logs the error message and
    // finishes with 2301.
    Logger2.error("CheckRealIdentityActivi", "checkRealIdentity errorMessage: %s", response.getErrorMessage());
    this.activity.finishWithResult(2301);
  }

  @Override
  public void onResult(Object result)
  {
    handleResponse((CommonResponse)result);
  }
}
