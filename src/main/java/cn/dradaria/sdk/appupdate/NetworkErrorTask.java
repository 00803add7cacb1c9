/*
 * Logs a version-check error code on the main thread, posted by UpdateCallback.onError after game
 * init has already started; codes 1000 and 1001 get their own messages and every other code gets a
 * generic one.
 */
package cn.dradaria.sdk.appupdate;

import cn.dradaria.sdk.util.Logger2;

class NetworkErrorTask implements Runnable {
    final UpdateCallback callback;
    final int errorCode;


    NetworkErrorTask(UpdateCallback upd, int error) {
        callback = upd;
        errorCode = error;
    }

    @Override
    public void run() {
        switch (errorCode) {
            case 1000:
                Logger2.error("AppUpdateManager", "onError->网络错误，请检查网络连接");
                break;
            case 1001:
                Logger2.error("AppUpdateManager", "onError->网络异常或服务器错误");
                break;
            default:
                Logger2.error("AppUpdateManager", "onError->未知错误");
                break;
        }
    }
}
