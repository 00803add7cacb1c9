/*
 * Callbacks for one download: start or resume, progress, pause, an error code, or completion with
 * the file path.
 */
package cn.dradaria.upgrade.http;

/**
 * 下载状态监听：HttpDownloader 在下载线程上回调（onPause 除外）
 */
public interface DownloadListener2 {

    void onStart();

    void onResume();

    void onProgress(int percent);

    void onPause();

    void onError(int code);

    void onComplete(String path);
}
