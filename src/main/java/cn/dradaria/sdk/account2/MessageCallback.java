/*
 * Runs the progress overlay changes on the handler's thread. MSG_SHOW calls showProgress, MSG_HIDE
 * calls hideProgress, and other codes are ignored. Returning false lets the Handler's own
 * handleMessage run as well.
 */
package cn.dradaria.sdk.account2;

import android.os.Handler;
import android.os.Message;

class MessageCallback implements Handler.Callback {
    final BaseRequest request;
    final static int MSG_SHOW = 9001;
    final static int MSG_HIDE = 9002;

    MessageCallback(BaseRequest request) {
        this.request = request;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SHOW:
                request.showProgress();
                break;
            case MSG_HIDE:
                request.hideProgress();
                break;
        }
        return false;
    }
}
