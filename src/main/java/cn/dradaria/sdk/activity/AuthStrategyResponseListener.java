/*
 * Parses the auth-strategy reply and decides whether CheckRealIdentityActivity sends the user to
 * certification or finishes. An empty or unparseable reply, a nonzero code, or a missing data
 * object all end the activity with 2301. With valid data, the server's authStrategy and
 * subAuthStrategy are compared with the values saved from the previous reply and with the last
 * alert time. Both server values are then saved for the next call.
 */
package cn.dradaria.sdk.activity;

import android.text.TextUtils;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import cn.dradaria.sdk.util.Logger2;
import cn.dradaria.sdk.util.UserPrefs;

class AuthStrategyResponseListener implements Response.Listener<String> {

    final CheckRealIdentityActivity activity;
    AuthStrategyResponseListener(CheckRealIdentityActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onResponse(String response) {
        Logger2.verbose("CheckRealIdentityActivi", "queryAuthStrategy response: %s", response);

        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject json = new JSONObject(response);
                int errorCode = json.optInt("code");
                // optInt returns 0 when "code" is absent, so a reply without a code is treated as
                // success.
                if (errorCode == 0) {
                    JSONObject data = json.optJSONObject("data");
                    if (data != null) {
                        String authStrategy = data.optString("authStrategy");
                        String subAuthStrategy = data.optString("subAuthStrategy");

                        Logger2.verbose("CheckRealIdentityActivi",
                                "authStrategy: %s, subAuthStrategy: %s", authStrategy, subAuthStrategy);

                        String localAuthStrategy = UserPrefs.getRealIdentityAuthStrategy(activity);
                        String localSubAuthStrategy = UserPrefs.getRealIdentitySubAuthStrategy(activity);

                        Logger2.verbose("CheckRealIdentityActivi",
                                "localAuthStrategy: %s, localSubAuthStrategy: %s", localAuthStrategy,
                                localSubAuthStrategy);

                        // Strategy "1" always calls goToCertification(true), without looking at
                        // saved state or the alert time.
                        if ("1".equals(authStrategy)) {
                            activity.goToCertification(true);
                        } else if ("2".equals(authStrategy)) {
                            long time = System.currentTimeMillis();
                            // If the saved strategy is anything but "2", null included, the prompt
                            // is shown at once and the alert time is stamped with now.
                            if (!"2".equals(localAuthStrategy)) {
                                activity.goToCertification(false);
                                UserPrefs.setRealIdentityLastAlertTime(activity, time);
                            } else {
                                long lastAlertTime = UserPrefs.getRealIdentityLastAlertTime(activity);
                                // With a last alert time of 0 the sub-strategy is not consulted:
                                // the prompt is shown and the time is stamped.
                                if (lastAlertTime != 0L) {
                                    // Sub-strategies "2", "3" and "4" pass now and the last alert
                                    // time to checkIdentityPeriod with 1, 7 and 30 respectively.
                                    // That method decides what happens, and this listener does not
                                    // restamp the alert time on these paths.
                                    if ("2".equals(subAuthStrategy)) {
                                        activity.checkIdentityPeriod(time, lastAlertTime, 1);
                                    } else if ("3".equals(subAuthStrategy)) {
                                        activity.checkIdentityPeriod(time, lastAlertTime, 7);
                                    } else if ("4".equals(subAuthStrategy)) {
                                        activity.checkIdentityPeriod(time, lastAlertTime, 30);
                                    } else if ("5".equals(subAuthStrategy)) {
                                        // Sub-strategy "5" finishes with 0 only when the saved
                                        // sub-strategy was already "5". The first time "5"
                                        // arrives, the prompt is shown and the time is stamped.
                                        if ("5".equals(localSubAuthStrategy)) {
                                            activity.finishWithResult(0);
                                        } else {
                                            activity.goToCertification(false);
                                            UserPrefs.setRealIdentityLastAlertTime(activity, time);
                                        }
                                    } else {
                                        // Any other sub-strategy, including the empty string
                                        // optString gives for a missing key, prompts every time.
                                        activity.goToCertification(false);
                                        UserPrefs.setRealIdentityLastAlertTime(activity, time);
                                    }
                                } else {
                                    activity.goToCertification(false);
                                    UserPrefs.setRealIdentityLastAlertTime(activity, time);
                                }
                            }
                        } else {
                            // Any authStrategy other than "1" or "2", an empty one included,
                            // finishes with 0 without prompting.
                            activity.finishWithResult(0);
                        }
                        // Saving after the branch makes the comparisons above see the previous
                        // reply's values. Saving first would make the "2" and "5" checks compare
                        // each value with itself.
                        UserPrefs.setRealIdentityAuthStrategy(activity, authStrategy);
                        UserPrefs.setRealIdentitySubAuthStrategy(activity, subAuthStrategy);
                    } else {
                        activity.finishWithResult(2301);
                    }
                } else {
                    activity.finishWithResult(2301);
                }
            } catch (JSONException e) {
                Logger2.error("CheckRealIdentityActivi", "queryAuthStrategy: %s", e.getLocalizedMessage());
                activity.finishWithResult(2301);
            }
        } else {
            activity.finishWithResult(2301);
        }
    }
}
