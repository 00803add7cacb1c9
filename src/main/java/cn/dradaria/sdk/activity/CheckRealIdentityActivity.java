/*
 * Runs a real-identity check on open: with the package's session token it asks AccountHelper for
 * the user's identity status, and without one it ends at once with result 2301. Outcomes either
 * open the certification screen, carrying requestType and a force flag, or end through
 * finishWithResult, which replies directly for real-identity requests and otherwise continues to
 * the account-switch screen.
 */
package cn.dradaria.sdk.activity;

import android.os.Bundle;
import android.text.TextUtils;

import cn.dradaria.nbgame.net.ClientHolder;
import cn.dradaria.sdk.config.AccountHelper;
import cn.dradaria.sdk.config.SdkConfig;
import cn.dradaria.sdk.util.AccountManager;
import cn.dradaria.sdk.util.ActivityOpenManage;
import cn.dradaria.sdk.util.CommonUtils;
import cn.dradaria.sdk.util.Logger2;
import cn.dradaria.sdk.util.ResponseUtil;
import cn.dradaria.sdk.util.UserPrefs;

import com.b.a.a.ac;

public class CheckRealIdentityActivity extends BaseActivity {
    String requestType;

    final void checkIdentityPeriod(long sustainedTime, long loginTime, int certificatePeriod) {
        // Example: with a period of 7, a gap of 8 days between loginTime and sustainedTime as
        // counted by daysBetween opens certification and records sustainedTime as the last alert
        // time, while a 3-day gap ends with result 0.
        if (CommonUtils.daysBetween(loginTime, sustainedTime) >= certificatePeriod) {
            goToCertification(false);
            UserPrefs.setRealIdentityLastAlertTime(this, sustainedTime);
        } else {
            finishWithResult(0);
        }
    }

    void goToCertification(boolean isForce) {
        stopLoading();
        Bundle bundle = new Bundle();
        bundle.putString("requestType", requestType);
        bundle.putBoolean("isForce", isForce);
        ActivityOpenManage.openActivity(CheckRealIdentityActivity.this,
                "cn.dradaria.sdk.activity.UserCertificationActivity", packageName, bundle);
        finish();
    }

    final void showProgressBar() {
        String url = SdkConfig.getAuthStrategyUrl();
        ac request = new AuthStrategyRequest(CheckRealIdentityActivity.this, 1,
                url, new AuthStrategyResponseListener(CheckRealIdentityActivity.this),
                new AuthStrategyErrorListener(CheckRealIdentityActivity.this));
        request.setTag("queryAuthStrategy");
        ClientHolder.getClient().add(request);
    }

    void finishWithResult(int result) {
        stopLoading();
        if ("requestTypeRealIdentity".equals(requestType)) {
            ResponseUtil.sendRealIdentityResponse(packageName, result);
        } else {
            ActivityOpenManage.openActivity(CheckRealIdentityActivity.this,
                    "cn.dradaria.sdk.activity.ChangeLoginAccountActivity", packageName);
        }
        finish();
    }

    private void hideProgressBar() {
        // Loading stays on until goToCertification or finishWithResult calls stopLoading.
        startLoading();
        String token = AccountManager.getInstance().getAccountInfo(packageName).getSessionId();
        if (!TextUtils.isEmpty(token)) {
            AccountHelper.getInstance(this).getRealIdentity(token,
                    new RealIdentityListener(CheckRealIdentityActivity.this));
        } else {
            finishWithResult(2301);
        }
    }

    @Override
    public void onBackPressed() {
        // Back only logs a warning, so the user cannot dismiss this screen.
        Logger2.warn("CheckRealIdentityActivi", "此页面不可以关闭");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestType = getIntent().getStringExtra("requestType");
        Logger2.info("CheckRealIdentityActivi", "requestType: %s", requestType);

        // The token check starts right after requestType is read, since every outcome depends on
        // it.
        hideProgressBar();
    }
}
