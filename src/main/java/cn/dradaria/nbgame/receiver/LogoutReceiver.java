/*
 * Broadcast receiver that turns an account-change broadcast whose change extra is logout into a
 * CallbackRegistry.notifyExit call; other actions and extras are only logged.
 */
package cn.dradaria.nbgame.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.dradaria.sdk.CallbackRegistry;
import cn.dradaria.sdk.util.Logger2;

public class LogoutReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        Logger2.debug("LogoutReceiver", "action: %s", action);
        // Both the action and the extra match case-insensitively; a missing extra gives null and
        // matches nothing.
        if ("cn.dradaria.account.broadcastchange".equalsIgnoreCase(action)) {
            String extra = intent.getStringExtra("change");
            Logger2.debug("LogoutReceiver", "extra: %s", extra);

            if ("logout".equalsIgnoreCase(extra)) {
                Logger2.debug("LogoutReceiver", "system account logout");
                CallbackRegistry.notifyExit();
            }
        }
    }
}
