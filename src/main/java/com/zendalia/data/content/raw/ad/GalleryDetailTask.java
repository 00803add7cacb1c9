/*
 * Builds the GET URL for one gallery's detail from a URL-encoded id and a type. It has no body,
 * adds no headers and uses the addnew launch mode.
 */
package com.zendalia.data.content.raw.ad;

import android.content.Context;

import com.zendalia.net.AbstractNetTask;
import com.zendalia.utils.HjNetworkUrlSettings;

import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

public class GalleryDetailTask extends AbstractNetTask {
	private String encodedId;
	
	private int galleryType = 0;
	
	public GalleryDetailTask(Context context, String id, int galleryType) {
		super(context, ReqType.Get);
		// Encoding uses the platform default charset; a null id throws here, during construction.
		this.encodedId = URLEncoder.encode(id);
		this.galleryType = galleryType;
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
		// Fills the template in the order encoded id, then type.
		return String.format(HjNetworkUrlSettings.sGetGalleryDetailUrl,
				this.encodedId, this.galleryType);
	}
	
	

	@Override
	public String getName() {
		return "HjRequestGalleryDetailTask";
	}
}
