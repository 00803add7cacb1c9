/*
 * Builds the GET URL for one page of galleries of a given type. It has no body, adds no headers
 * and uses the addnew launch mode.
 */
package com.zendalia.data.content.raw.ad;

import android.content.Context;

import com.zendalia.net.AbstractNetTask;
import com.zendalia.utils.HjNetworkUrlSettings;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

public class GalleryListTask extends AbstractNetTask {
	
	/**
	 * Defaults are overwritten by the constructor, which sets every field.
	 */
	private int pageSize = 10;
	
	private int page = 1;
	
	private int type = 0;
	
	public GalleryListTask(Context context,  int pageSize, int page, int type) {
		super(context, ReqType.Get);
		this.pageSize = pageSize;
		this.page = page;
		this.type = type;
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
		
		// Arguments fill the template in the order page, pageSize, type; e.g. page 1, size 10,
		// type 2 yields the template with 1, 10, 2 substituted.
		return String.format(HjNetworkUrlSettings.sGetGalleryListUrl,
				this.page, this.pageSize, this.type);
	}
	
	

	@Override
	public String getName() {
		return "HjRequestGalleryListTask";
	}
}
