/*
 * Logs the nickname-change response code and hands it to showBackend; the String result is not
 * read.
 */
package cn.dradaria.sdk.activity;

import cn.dradaria.sdk.ResultCallback;
import cn.dradaria.sdk.util.Logger2;

class ChangeNickCallback extends ResultCallback<String> {
    final ChangeNickActivity activity;
    ChangeNickCallback(ChangeNickActivity activity) {
        this.activity=activity;
    }
    @Override
    public void onResult(int responseCode,String useId) {
        Logger2.info(ChangeNickActivity.TAG, activity.packageName + " modify nickname responseCode is "
                + responseCode);
        // All handling of the code, success included, is left to showBackend.
        activity.showBackend(responseCode);
    }
}
