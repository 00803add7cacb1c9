/*
 * Closes the activity stored in AppUpdateManager once the InitRequest started by doGameInit
 * reports, ignoring the result code.
 */
package cn.dradaria.sdk.appupdate;

import cn.dradaria.sdk.ResultCallback;
import cn.dradaria.sdk.util.Logger2;

class InitFinishCallback extends ResultCallback<Void> {
    final AppUpdateManager owner;

    InitFinishCallback(AppUpdateManager manager) {
        owner = manager;
    }

    @Override
    public void onResult(int i, Void aVoid) {
        Logger2.debug("AppUpdateManager", "doGameInit finish");
        owner.activity.finish();
    }
}
