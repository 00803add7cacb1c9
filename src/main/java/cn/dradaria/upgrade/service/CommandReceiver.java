/*
 * Broadcast receiver bound to one UpgradeService; a "command_pause" action pauses that service's
 * downloader.
 */
package cn.dradaria.upgrade.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 接收 "command_pause" 广播，暂停 UpgradeService 中的下载
 */
class CommandReceiver extends BroadcastReceiver {
    final UpgradeService service;

    CommandReceiver(UpgradeService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action, or a pause that arrives before a downloader exists, is ignored.
        if ("command_pause".equals(intent.getAction()) && service.downloader != null) {
            service.downloader.pause();
        }
    }
}
