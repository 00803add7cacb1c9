/*
 * Wraps the caller's VersionCallback for UpgradeManager.getVersion2. It forwards each result when
 * a callback was given and logs errors under the manager's tag.
 */
package cn.dradaria.upgrade.api;

import android.content.Context;

import cn.dradaria.upgrade.api2.AppLog;
import cn.dradaria.upgrade.api2.CommonUtils;
import cn.dradaria.upgrade.http.VersionCallback;
import cn.dradaria.upgrade.model.VersionData;

class VersionCallbackWrapper implements VersionCallback {
    private final VersionCallback callback;
    final UpgradeManager manager;
    private final Context context;

    VersionCallbackWrapper(UpgradeManager manager,
                           VersionCallback callback, Context context) {
        this.manager = manager;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onNoNewVersion() {
        if (callback != null) {
            callback.onNoNewVersion();
        }
    }

    @Override
    public void onError(int code) {
        AppLog.error(UpgradeManager.TAG, "getversion Error:" +
                code);
        if (callback != null) {
            callback.onError(code);
        }
    }

    @Override
    public void onNewVersion(VersionData item) {
        if (callback != null) {
            callback.onNewVersion(item);
        }
        // This check runs even when the callback is null. A silent download starts only when the
        // configuration enables it, the version is forced and Wi-Fi is connected, all at once. The
        // configuration is read when the result arrives, not when the check began.
        if (manager.configuration.isSilentDownload() && item.isForced() &&
                CommonUtils.getInstance()
                .isWifiConnected(context)) {
            AppLog.debug(
                    UpgradeManager.TAG, "SlientDownload...");
            manager.startDownload(context, item);
        }
    }
}
