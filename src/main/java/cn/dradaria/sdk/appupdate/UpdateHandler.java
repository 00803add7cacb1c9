/*
 * Turns message codes into progress-dialog calls on the manager: 1 and 3 show it, 2 cancels it,
 * and other codes are ignored.
 */
package cn.dradaria.sdk.appupdate;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {

    final AppUpdateManager manager;

    /**
     * The no-argument Handler constructor binds to the current thread's Looper, so this must be
     * built on a thread that has one.
     */
    UpdateHandler(AppUpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 1:
                manager.showProgressDialog();
                break;

            case 2:
                manager.cancelProgressDialog();
                break;
            case 3:
                manager.showProgressDialog();

                break;

            default:
                break;
        }

        super.handleMessage(msg);
    }
}
