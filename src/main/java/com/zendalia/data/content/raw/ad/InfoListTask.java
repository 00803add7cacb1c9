/*
 * Builds the GET URL for one page of an info list, choosing the URL template by type. It has no
 * body, adds no headers and uses the addnew launch mode.
 */
package com.zendalia.data.content.raw.ad;

import android.content.Context;

import com.zendalia.net.AbstractNetTask;
import com.zendalia.utils.HjNetworkUrlSettings;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * 资讯列表任务
 *
 */
class InfoListTask extends AbstractNetTask {
	private int pageSize = 10;
	private int page = 1;
	private int type = 0;
	private int extraParam = 0;
	
	public InfoListTask(Context context,  int type, int pageSize, int page, int extraParam) {
		super(context, ReqType.Get);
		this.type = type;
		this.pageSize = pageSize;
		this.page = page;
		this.extraParam = extraParam;
	}

	@Override
	protected void onAddHeaders(HttpUriRequest httprequest) {

	}

	@Override
	protected HttpEntity getEntity() {
		return null;
	}

	@Override
	protected LaunchMode getLaunchMode() {
		return LaunchMode.addnew;
	}

	@Override
	protected String getURL() {
		// Stays null for any type other than 1 or 3, because the switch has no default branch.
		String url = null;
		switch (this.type) {
		// Type 3 selects the mixture template and type 1 the other template; both take page,
		// pageSize, extraParam in that order, e.g. page 2, size 20, extra 0 becomes 2, 20, 0.
		case 3:
			url = String.format(HjNetworkUrlSettings.sGetRecomHomePageListMixtureUrl,
					this.page, this.pageSize, this.extraParam);
			break;
		case 1:
			url = String.format(HjNetworkUrlSettings.sGetRecomHomePageListMahUrl,
					this.page, this.pageSize, this.extraParam);
			break;
		}
		return url;
	}
	@Override
	public String getName() {
		return "HjRequestInfoListTask";
	}
}
