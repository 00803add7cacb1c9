/*
 * Turns a download error code from the upgrade library into a log message on the main thread,
 * where DownloadListener2.onError posts it. Only code 1000 has a visible effect: a short toast
 * when the stored "force" preference is true. UpdateCallback writes that preference from the
 * version's isSilent flag. Unknown codes log a generic message, then the raw code at debug level.
 */
package cn.dradaria.sdk.appupdate;

import android.widget.Toast;

import cn.dradaria.sdk.R;
import cn.dradaria.sdk.util.Logger2;
import cn.dradaria.sdk.util.ToastUtil;
import cn.dradaria.sdk.util.UpdatePrefs;

class DownloadErrorTask implements Runnable {
    final DownloadListener2 downloadListener2;
    /**
     * Any value is accepted; codes not listed fall to the default branch.
     */
    final int errorCode;

    DownloadErrorTask(DownloadListener2 listener, int code) {
        downloadListener2 = listener;
        errorCode = code;
    }

    @Override
    public void run() {
        switch (errorCode) {
            case 1000:
                Logger2.error("AppUpdateManager", "onDownloadError->网络异常");
                // Read through the owning manager's application context, and false when the
                // preference was never written.
                boolean isForceUpdate = UpdatePrefs.getUpdateBoolean(downloadListener2.owner.context, "force", false);
                if (isForceUpdate)
                    ToastUtil.showToast(R.string.update_erro_1, Toast.LENGTH_SHORT);
                break;
            case 1003:
                Logger2.error("AppUpdateManager", "onDownloadError->下载地址为空");
                break;
            case 1008:
                Logger2.error("AppUpdateManager", "onDownloadError->无法下载到指定目录");
                break;
            case 1007:
                Logger2.error("AppUpdateManager", "onDownloadError->没有足够的存储空间");

                break;
            case 1004:
                Logger2.error("AppUpdateManager", "onDownloadError->HTTP错误，服务器可能存在错误");
                break;
            case 1002:
                Logger2.error("AppUpdateManager", "onDownloadError->正在升级APK");
                break;
            case 1005:
                Logger2.error("AppUpdateManager", "onDownloadError->校验失败");
                break;
            case 1006:
                Logger2.error("AppUpdateManager", "onDownloadError->当前正在准备升级");
                break;
            case 2005:
                Logger2.error("AppUpdateManager", "onDownloadError->升级地址过期，请重新获取升级地址");
                break;
            default:
                Logger2.error("AppUpdateManager", "onDownloadError->未知错误");
                Logger2.debug("AppUpdateManager", "onDownloadError->" + errorCode);
                break;
        }
    }
}
