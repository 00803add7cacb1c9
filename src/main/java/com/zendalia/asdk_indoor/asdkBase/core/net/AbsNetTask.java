package com.zendalia.asdk_indoor.asdkBase.core.net;

import com.zendalia.asdk_indoor.asdkBase.common.schedule.HjTask;
import com.zendalia.asdk_indoor.asdkBase.core.net.http.HttpHelper;
import com.zendalia.asdk_indoor.asdkBase.core.net.http.HttpUrlSetting;

/**
 * One call to the ad server: the subclass gives the path (an HttpUrlSetting one) and the body.
 */
public abstract class AbsNetTask extends HjTask {

	public enum ReqType {
		GET, POST
	}

	private final ReqType reqType;

	public AbsNetTask(ReqType reqType) {
		this.reqType = reqType;
	}

	protected abstract byte[] getEntity();

	protected abstract String getUrl();

	/**
	 * Runs the call on this thread; null when no server answered.
	 */
	public HttpHelper.HttpResult execute() {
		String url = HttpUrlSetting.url(getUrl());
		return reqType == ReqType.GET ? HttpHelper.download(url) : HttpHelper.post(url, getEntity());
	}
}
