/*
 * Routes message 9001 to dismissProgressBar and 9002 to showSoftInputMethodBackend. Returning
 * false lets the Handler still pass every message to its own handleMessage.
 */
package cn.dradaria.sdk.activity;

import android.os.Handler;
import android.os.Message;

class BaseActivityMessageCallback implements Handler.Callback {

    final BaseActivity activity;
    BaseActivityMessageCallback(BaseActivity activity) {
        this.activity=activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 9001:
                activity.dismissProgressBar();
                break;
            case 9002:
                activity.showSoftInputMethodBackend();
                break;
        }
        return false;
    }
}
