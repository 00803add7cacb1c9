/*
 * Describes a GET with no body and no extra headers. Its URL is the sGetResourceStatusUrl format
 * with the game's encoded package name put in.
 */
package com.zendalia.data.content.raw.utility;

import android.content.Context;

import com.zendalia.net.AbstractNetTask;
import com.zendalia.utils.HjNetworkUrlSettings;

import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * Fetches a game's resource totals.
 */
class ResourceStatusTask extends AbstractNetTask {
	private String pkgName;

	public ResourceStatusTask(Context context, String pkgName) {
		super(context, ReqType.Get);
		// Encoded once here so getURL can format it directly. The one-argument URLEncoder.encode
		// uses the platform's default charset, e.g. "my game" becomes "my+game".
		this.pkgName = URLEncoder.encode(pkgName);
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
		return String.format(HjNetworkUrlSettings.sGetResourceStatusUrl, this.pkgName);
	}

	@Override
	public String getName() {
		return "HjRequestResourceStatusTask";
	}
}
