/*
 * Relays events from the downloader to the upgrade service and on to the client's binder callback.
 * It holds the service only through a weak reference, so each event does nothing once the service
 * has been collected. Start posts a message that shows the notification, and progress is throttled
 * before it goes to ProgressHandler. Completion is handed as message 102 to the service's
 * worker-thread handler, which runs the checksum and install steps. A RemoteException from the
 * client clears binderCallback, so later events stop calling it.
 */
package cn.dradaria.upgrade.service;

import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;

import cn.dradaria.upgrade.http.DownloadListener2;

import java.lang.ref.WeakReference;

class DownloadCallback implements DownloadListener2 {

    private WeakReference<UpgradeService> serviceRef;

    public DownloadCallback(UpgradeService service) {
        serviceRef = new WeakReference<UpgradeService>(service);
    }

    @Override
    public void onStart() {
        if (serviceRef != null && serviceRef.get() != null) {
            // Message 10000 makes ProgressHandler show the notification, if the configuration
            // allows it.
            serviceRef.get().progressHandler.sendEmptyMessage(10000);

            if (serviceRef.get().binderCallback != null) {
                try {
                    serviceRef.get().binderCallback.onStart();
                } catch (RemoteException e) {
                    e.printStackTrace();
                    serviceRef.get().binderCallback = null;
                }
            }
        }
    }

    @Override
    public void onError(int code) {
        if (serviceRef != null && serviceRef.get() != null) {
            if (serviceRef.get().binderCallback != null) {
                try {
                    serviceRef.get().binderCallback.onError(code);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    serviceRef.get().binderCallback = null;
                }
            }

            // These error codes end the service; any other code only reaches the client, and the
            // service keeps running.
            if (code == 1005 || code == 1000 || code == 1004
                    || code == 2005 || code == 1007 || code == 1008
                    || code == 2004) {
                serviceRef.get().stopSelf();
            }
        }

    }

    @Override
    public void onComplete(String path) {
        if (serviceRef == null || serviceRef.get() == null) {
            return;
        }
        // Posting rather than handling here means handleDownloadFinished runs on the service's
        // worker thread, in order with InstallHandler's other messages.
        Message message = new Message();
        message.what = 102;
        message.obj = path;
        serviceRef.get().handler.sendMessage(message);
    }

    @Override
    public void onResume() {
        if (serviceRef != null && serviceRef.get() != null) {

            if (serviceRef.get().binderCallback != null) {
                try {
                    // A resumed download is reported to the client as a retry.
                    serviceRef.get().binderCallback.onRetry();
                } catch (RemoteException e) {
                    e.printStackTrace();
                    serviceRef.get().binderCallback = null;
                }
            }
        }
    }

    /**
     * Time of the last posted notification update. It starts at construction, so the first update
     * waits a full interval unless percent is already 100.
     */
    private long lastProgressTime = SystemClock.elapsedRealtime();

    @Override
    public void onProgress(int percent) {
        if (serviceRef != null && serviceRef.get() != null) {
            long currTime = SystemClock.elapsedRealtime();
            if (serviceRef.get().configuration != null && serviceRef.get().configuration.isWifiOnly()
                    && !serviceRef.get().configuration.isSilentDownload()) {
                // Throttle example with an interval of 1000 ms: an event 400 ms after the last
                // post is skipped, and one at 1000 ms is posted. At 100 percent or more the update
                // is posted regardless of timing, so the bar can finish. The client callback below
                // still receives every event.
                if (currTime - lastProgressTime >= serviceRef.get().configuration.getIntervalMillis() || percent >= 100) {
                    lastProgressTime = currTime;
                    Message message = serviceRef.get().progressHandler.obtainMessage(
                            103, percent);
                    serviceRef.get().progressHandler.sendMessage(message);
                }
            }

            if (serviceRef.get().binderCallback != null) {
                try {
                    serviceRef.get().binderCallback.onProgress(percent);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    serviceRef.get().binderCallback = null;
                }
            }
        }

    }

    @Override
    public void onPause() {
        if (serviceRef != null && serviceRef.get() != null) {

            if (serviceRef.get().binderCallback != null) {
                try {
                    // A pause is reported to the client as a cancel, and the service then stops.
                    serviceRef.get().binderCallback.onCancel();
                } catch (RemoteException e) {
                    e.printStackTrace();
                    serviceRef.get().binderCallback = null;
                }
            }
            serviceRef.get().stopSelf();
        }
    }
}
