package cn.dradaria.sdk.activity;

import com.b.a.aj;
import com.b.a.z;

/**
 * Any request error replies 2301, the same as a bad response.
 */
class AuthStrategyErrorListener implements z {

    final CheckRealIdentityActivity activity;
    AuthStrategyErrorListener(CheckRealIdentityActivity activity) {
        this.activity=activity;
    }

    @Override
    public void a(aj error) {

        activity.finishWithResult(2301);
    }
}
