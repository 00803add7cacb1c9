/*
 * Receives the captcha image reply for the email password-reset screen. Only when the error code
 * is 0 is the returned bitmap shown in that screen's captcha view; on any other code the previous
 * image stays.
 */
package cn.dradaria.sdk.activity;

import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.ImageCodeResponse;

class FindPwdByEmailImageCodeListener implements NetResponseListener {

  private final FindPwdByEmailActivity activity;

  FindPwdByEmailImageCodeListener(FindPwdByEmailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(Object obj) {
    ImageCodeResponse response = (ImageCodeResponse) obj;
    handleResponse(response);
  }

  public void handleResponse(ImageCodeResponse response) {
    if (response.getErrorCode() == 0) {
      activity.captchaView.setImageBitmap(response.getImage());
    }
  }
}
