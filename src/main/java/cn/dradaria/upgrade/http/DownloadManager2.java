/*
 * Holds at most one HttpDownloader task at a time. start stops any current task before launching a
 * new one on the shared AsyncTask thread pool. pause stops the task through cancelDownload, and
 * cancel interrupts it through AsyncTask.cancel.
 */
package cn.dradaria.upgrade.http;

import android.content.Context;
import android.os.AsyncTask;

public class DownloadManager2 {
	
	VersionRequestManager helper;
	Context context;
	
	public DownloadManager2(Context context) {
		this.context = context;
		helper = new VersionRequestManager();
	}
	
	private HttpDownloader downloadTask;
	
	public void cancel() {
        if(downloadTask != null) {
            downloadTask.cancel(true);
        }
    }
	
		
    public void start(DownloadRequest request, DownloadListener2 listener, String groupName, String childName) {
        if(downloadTask != null) {
        	downloadTask.cancelDownload();
        }
        downloadTask = new HttpDownloader(this, request, listener, groupName, childName);
        // THREAD_POOL_EXECUTOR runs the task in parallel with other AsyncTasks instead of queuing
        // it on the default serial executor.
        downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Object());
    }

    public void pause() {
        if(downloadTask != null) {
        	downloadTask.cancelDownload();
        }
    }
	
}
