/*
 * Updates the download notification on the looper of the thread that created this handler, which
 * is the service's onCreate thread. Message 10000 builds the notification through
 * showNotification, and 103 refreshes its text, bar and percent. Both act only when the
 * configuration's isWifiOnly is true. Updates from 103 are skipped until showNotification has set
 * notificationBuilder. Both use notification id 3, which the service's onDestroy cancels.
 */
package cn.dradaria.upgrade.service;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

class ProgressHandler extends Handler {

    private WeakReference<UpgradeService> serviceRef;

    public ProgressHandler(UpgradeService service) {
        serviceRef = new WeakReference<UpgradeService>(service);
    }

    @SuppressLint("NewApi")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 103:
            if (serviceRef != null && serviceRef.get() != null && serviceRef.get().configuration.isWifiOnly()) {
                if (serviceRef.get().notificationBuilder != null) {
                    int progress = (Integer) msg.obj;
                    StringBuilder contentText = new StringBuilder();
                    // Example of the text: with progress 50 and getDownloadedBytes 10,485,760, the
                    // part done is 50 × 10,485,760 / 104,857,600 = 5.00 and the total is 10.00.
                    // That gives "(5.00/10.00M)" after contentText. The product is computed as a
                    // long, so it cannot overflow an int.
                    long downloadedBytes = serviceRef.get().downloadRequest.getDownloadedBytes();
                    contentText.append(serviceRef.get().contentText)
                            .append("(")
                            .append(new DecimalFormat("0.00").format((progress * downloadedBytes) / (1024 * 1024 * 100f)))
                            .append("/").append(new DecimalFormat("0.00").format(downloadedBytes / (1024 * 1024f))).append("M")
                            .append(")");
                    serviceRef.get().notificationBuilder.setContentText(contentText.toString());
                    serviceRef.get().notificationBuilder.setProgress(100, progress, false);
                    serviceRef.get().notificationBuilder.setContentInfo(String.valueOf(progress) + "%");
                    serviceRef.get().notificationBuilder.setWhen(System.currentTimeMillis());
                    // Notification.Builder.build exists from API 16; older releases use
                    // getNotification instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        serviceRef.get().notification = serviceRef.get().notificationBuilder.build();
                    } else {
                        serviceRef.get().notification = serviceRef.get().notificationBuilder.getNotification();
                    }
                    // It reuses id 3 from showNotification, so the existing notification is
                    // replaced rather than a new one added.
                    serviceRef.get().notificationManager.notify(3, serviceRef.get().notification);
                }
            }
            break;
        case 10000:
            if (serviceRef.get().configuration.isWifiOnly()
                    && !serviceRef.get().configuration.isSilentDownload()) {
                serviceRef.get().showNotification();
            }
            break;
        default:
            break;
        }

    }
}
