package cn.dradaria.sdk.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 9001 shows the progress bar and 9002 hides it, as BaseActivity.HandlerCallback does.
 */
class BaseActivityMessageCallback implements Handler.Callback {

    final BaseActivity activity;
    BaseActivityMessageCallback(BaseActivity activity) {
        this.activity=activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false lets the Handler's own handleMessage still run for every message.
        return activity.new HandlerCallback().handleMessage(msg);
    }
}
