/*
 * Sends results back to a game by starting a fixed service class inside the game's package with an
 * explicit Intent whose extras carry errorCode and requestType. The user-info form adds account
 * fields with errorCode 0 and, for logins, then asks BusinessController to fetch the notice board.
 * The error form also names this app's own package.
 */
package cn.dradaria.sdk.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.dradaria.nbgame.db.bean.AccountDetail;
import cn.dradaria.nbgame.db.bean.AccountRelativeInfo;
import cn.dradaria.nbgame.net.BusinessController;
import cn.dradaria.nbgame.ui.GameApplication;

public class ResponseUtil {
    public static void sendLoginResponse(Context context, String packageName,
                                         AccountRelativeInfo accountRelativeInfo, AccountDetail accountDetail) {
        sendUserInfoResponse(context, "requestTypeLogin", packageName,
                accountRelativeInfo, accountDetail);
    }

    /**
     * accountRelativeInfo and accountDetail must be non-null, because their getters are called
     * directly.
     */
    public static void sendUserInfoResponse(Context context, String requestType, String packageName,
                                            AccountRelativeInfo accountRelativeInfo, AccountDetail accountDetail) {
        // 发送服务
        Bundle bundle = new Bundle();
        bundle.putInt("errorCode", 0);
        bundle.putString("requestType", requestType);
        bundle.putString("uid", accountRelativeInfo.getUid());
        bundle.putString("gameId", accountRelativeInfo.getLastGameId());
        bundle.putString("sessionId", accountRelativeInfo.getSessionId());
        bundle.putString("nickName", accountDetail.getNickName());
        bundle.putString("userName", accountDetail.getUserName());
        bundle.putString("avatarPath", accountDetail.getAvatarPath());
        sendBundleResponse(packageName, bundle);

        // The notice-board fetch is requested only after the login response has been handed to
        // startService.
        if (TextUtils.equals(requestType, "requestTypeLogin")) {
            BusinessController.getInstance().fetchNoticeBoard(context, packageName);
        }
    }

    /**
     * Carries only errorCode and requestType; unlike sendErrorResponse, it adds no packageName
     * extra.
     */
    public static void sendRealIdentityResponse(String packageName, int errorCode) {
        // 发送服务
        Bundle bundle = new Bundle();
        bundle.putInt("errorCode", errorCode);
        bundle.putString("requestType", "requestTypeRealIdentity");
        sendBundleResponse(packageName, bundle);
    }

    public static void sendErrorResponse(String targetPackageName, String requestType,
                                         int errorCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("errorCode", errorCode);
        bundle.putString("requestType", requestType);
        // Adds this app's own package name, so the receiving service can see which app sent the
        // response.
        bundle.putString("packageName", GameApplication
                .getContext().getPackageName());
        sendBundleResponse(targetPackageName, bundle);
    }

    public static void sendBundleResponse(String targetPackageName, Bundle bundle) {
        Intent intent = new Intent();
        // The service class name is fixed, so a target package must declare a service under
        // exactly this name, or no service is started.
        intent.setComponent(new ComponentName(targetPackageName, "cn.dradaria.nbgame.sdk.service.GameService"));
        // A null Bundle still sends an Intent, just with no extras.
        if (bundle == null) {
            bundle = new Bundle();
        }
        intent.putExtras(bundle);
        Logger2.debug("ResponseUtil", "bundleResponse targetPackageName: %s", targetPackageName);
        Logger2.debug("ResponseUtil", "bundleResponse bundle: %s", bundle.toString());
        // Starting through the application context lets callers without an Activity send
        // responses.
        GameApplication.getContext().startService(intent);
    }
}
