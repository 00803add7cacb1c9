/*
 * Receives the captcha image for the email register screen. The bitmap is shown in its captcha
 * image only when the error code is 0; on any other code the previous image remains.
 */
package cn.dradaria.sdk.activity;

import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.ImageCodeResponse;

class RegisterByEmailImageCodeListener implements NetResponseListener {

  private final RegisterByEmailActivity activity;

  RegisterByEmailImageCodeListener(RegisterByEmailActivity activity) {
    this.activity = activity;

  }

  @Override
  public void onResult(Object obj) {
    ImageCodeResponse response = (ImageCodeResponse) obj;
    handleResponse(response);
  }

  public void handleResponse(ImageCodeResponse response) {
    if (response.getErrorCode() == 0) {
      activity.captchaImage.setImageBitmap(response.getImage());
    }
  }
}
