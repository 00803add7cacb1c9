/*
 * Builds the GET URL for one page of an album list by keyword. It has no body, adds no headers and
 * uses the addnew launch mode.
 */
package com.zendalia.data.content.raw.ad;

import android.content.Context;

import com.zendalia.net.AbstractNetTask;
import com.zendalia.utils.HjNetworkUrlSettings;

import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * 专辑列表任务
 *
 */
class AlbumListTask extends AbstractNetTask {
	private String keyword = "";
	private int pageSize = 10;
	private int page = 1;
	private int extraParam = 0;
	
	public AlbumListTask(Context context,  String keyword, int pageSize, int page, int extraParam) {
		super(context, ReqType.Get);
		// Single-argument URLEncoder.encode uses the platform default charset and throws on a null
		// keyword.
		this.keyword = URLEncoder.encode(keyword);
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
		// The format arguments go in as keyword, page, pageSize, extraParam, while the constructor
		// takes pageSize before page; e.g. keyword "a b", page 2, size 10, extra 0 fill the
		// template with a+b, 2, 10, 0.
		return String.format(HjNetworkUrlSettings.sGetAlbumListUrlById,
				this.keyword, this.page, this.pageSize, this.extraParam);
	}
	
	@Override
	public String getName() {
		return "HjRequestInfoAlbumListTask";
	}
}
