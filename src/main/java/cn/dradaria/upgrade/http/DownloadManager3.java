/*
 * Lets one DownloadRequest at a time run through a DownloadManager2: startDownload holds the
 * current request and refuses a new one while the held one is running or preparing, and cancel,
 * pause and release pass straight to the downloader.
 */
package cn.dradaria.upgrade.http;

import android.content.Context;

/**
 * 下载管理类，一般情况下此类用于管理不同的任务来执行下载操作。 功能包括下载任务的开始，暂停等
 * 
 */
public class DownloadManager3 {

	private DownloadManager2 downloader = null;
	/**
	 * Cancel does not clear this, so later starts are judged by the old request's state.
	 */
	private DownloadRequest request ;
	private Context context;

	
	/**
	 * 构造函数
	 * 
	 * @param ctx
	 *            应用程序上下文环境
	 */
	public DownloadManager3(Context ctx) {
		downloader = new DownloadManager2(ctx);
		context=ctx;
	}
	
	public void cancel(){
		if (downloader != null) {
			downloader.cancel();
		}
	}

	/**
	 * 开始一个请求
	 * 
	 * @param listener
	 *            状态监听
	 * @param req
	 *            请求
	 * @param appid
	 *            应用id
	 * @param appkey
	 *            应用key
	 */
	public synchronized void startDownload(Context ctx,
			DownloadRequest req, DownloadListener2 listener,String appid,String appkey) {
		// On the first call nothing is held yet, so the request starts at once and its state is
		// not set to PREPARE here.
		if(req != null && request==null){
			request=req;
			downloader.start(request,listener,appid,appkey);
		}
		else if(req != null){
			if ( request.getState() == DownloadState.RUNNING) {
				if (listener != null) {
					listener.onError(1002);
				}
			} else if(request.getState() == DownloadState.PREPARE){
				if (listener != null) {
					listener.onError(1006);
				}
			} else{
				request=req;
				request.state = DownloadState.PREPARE;
				downloader.start(request,listener,appid,appkey);
			}
		}
	}

	/**
	 * 释放资源
	 */
	public void release() {
		cancel();
	}

	/**
	 * 暂停下载
	 */
	public void pause() {
		if (downloader != null) {
			downloader.pause();
		}
	}
}
