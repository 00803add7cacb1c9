/*
 * Receives download events from the upgrade service as a DownloadBinder and mirrors them onto
 * UpgradeManager. It updates the state of the manager's current downloadRequest and forwards each
 * event to every registered DownloadListener2. Start and retry set RUNNING, finish sets COMPLETE
 * and cancel sets PAUSE; progress changes no state. The loops walk the manager's own ArrayList
 * directly, so a listener must not add or remove listeners from inside a callback.
 */
package cn.dradaria.upgrade.api;

import cn.dradaria.upgrade.api2.AppLog;
import cn.dradaria.upgrade.http.DownloadListener2;
import cn.dradaria.upgrade.http.DownloadState;
import cn.dradaria.upgrade.service.DownloadBinder;

class DownloadCallback extends DownloadBinder {
    final UpgradeManager manager;

    DownloadCallback(UpgradeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onStart() {
        if (manager.downloadRequest != null) {
            manager.downloadRequest.state = DownloadState.RUNNING;
        }
        if (manager.listeners != null && manager.listeners.size() > 0) {
            for (DownloadListener2 listener : manager.listeners) {
                listener.onStart();
            }
        }
    }

    @Override
    public void onError(int errorCode) {
        // Listeners still receive codes 1002 and 1006. Any other code, such as the 1003 that
        // UpgradeManager sends for an empty URL, marks the request ERROR.
        AppLog.error(UpgradeManager.TAG, "onDownLoadError Code:" +
                                                 errorCode);
        // 1002 和 1006 不改变下载状态
        if (manager.downloadRequest != null && errorCode != 1002 &&
                    errorCode != 1006) {
            manager.downloadRequest.state = DownloadState.ERROR;
        }
        if (manager.listeners != null && manager.listeners.size() > 0) {
            for (DownloadListener2 listener : manager.listeners) {
                listener.onError(errorCode);
            }
        }
    }

    @Override
    public void onFinished(String path) {
        if (manager.downloadRequest != null) {
            manager.downloadRequest.state = DownloadState.COMPLETE;
        }
        if (manager.listeners != null && manager.listeners.size() > 0) {
            for (DownloadListener2 listener : manager.listeners) {
                listener.onComplete(path);
            }
        }
    }

    @Override
    public void onRetry() {
        if (manager.downloadRequest != null) {
            manager.downloadRequest.state = DownloadState.RUNNING;
        }
        if (manager.listeners != null && manager.listeners.size() > 0) {
            for (DownloadListener2 listener : manager.listeners) {
                // A retry reaches listeners as onResume, not as a second onStart.
                listener.onResume();
            }
        }
    }

    @Override
    public void onProgress(int progress) {
        if (manager.listeners != null && manager.listeners.size() > 0) {
            for (DownloadListener2 listener : manager.listeners) {
                listener.onProgress(progress);
            }
        }
    }

    @Override
    public void onCancel() {
        if (manager.downloadRequest != null) {
            // A cancel is reported to listeners as onPause, matching the PAUSE state set just
            // above.
            manager.downloadRequest.state = DownloadState.PAUSE;
        }
        if (manager.listeners != null && manager.listeners.size() > 0) {
            for (DownloadListener2 listener : manager.listeners) {
                listener.onPause();
            }
        }
    }

}
