package com.zendalia.asdk_indoor.asdkBase.core.net;

import com.zendalia.asdk_indoor.asdkBase.common.schedule.ThreadManager;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjAdLogUtils;
import com.zendalia.asdk_indoor.asdkBase.core.net.http.HttpHelper;

import org.json.JSONException;

/**
 * Runs a task of the subclass on a worker thread and hands its outcome to one of the on* methods
 * there.
 */
public abstract class AbsNetProcessor {
	/** The answer could not be read. */
	public static final int ERROR_DATA_PARSE = -1;

	protected abstract AbsNetTask createNetTask();

	public void process() {
		ThreadManager.getLongPool().execute(new Runnable() {
			@Override
			public void run() {
				onStart();
				HttpHelper.HttpResult result = createNetTask().execute();
				if (result == null) {
					onNetworkError();
				} else if (!result.isOk()) {
					result.close();
					onErrorReceived("http status " + result.getCode(), result.getCode());
				} else {
					try {
						onDataReceived(result);
					} catch (JSONException e) {
						HjAdLogUtils.e("data parse error: " + e.getMessage());
						onErrorReceived("数据解析错误", ERROR_DATA_PARSE);
					} finally {
						result.close();
					}
				}
			}
		});
	}

	public abstract void onDataReceived(HttpHelper.HttpResult httpResult) throws JSONException;

	public abstract void onErrorReceived(String errorMsg, int errorCode);

	public abstract void onNetworkError();

	public abstract void onStart();
}
