/*
 * Fetches the detail of one gallery by id and type. createTask builds a GalleryDetailTask and
 * createParser a DetailParser. The response handlers report to the listener through onSuccess or
 * onFailed; without a listener they do nothing.
 */
package com.zendalia.data.content.raw.ad;

import android.content.Context;

import com.zendalia.data.content.raw.info.HjInfoDetail;
import com.zendalia.data.content.raw.inner.BaseRequest;
import com.zendalia.data.content.raw.inner.HjErrorResponseModel;
import com.zendalia.data.content.raw.inner.ResponseParser;
import com.zendalia.data.content.raw.listener.IHjRequestGalleryDetailListener;
import com.zendalia.net.AbstractNetTask;
import com.zendalia.utils.Config;

import org.apache.http.HttpResponse;

public class GalleryDetailRequest extends BaseRequest<HjInfoDetail> {

	private Context context = null;
	
	/**
	 * 组图ID
	 */
	private String galleryId = null;
	
	private int galleryType = 0;
	
	private IHjRequestGalleryDetailListener listener = null;
	
	public GalleryDetailRequest(Context context, String galleryId, int galleryType){
		// Stores the context as given, not the application context as the list requests do.
		this.context = context;
		this.galleryId = galleryId;
		this.galleryType = galleryType;
	}
	
	public void setListener( IHjRequestGalleryDetailListener listener){
		this.listener = listener;
	}
	
	@Override
	protected AbstractNetTask createTask() {
		return new GalleryDetailTask(this.context, this.galleryId, this.galleryType);
	}

	@Override
	protected ResponseParser<HjInfoDetail> createParser() {
		return new DetailParser();
	}
	/**
	 * 数据返回
	 */
	@Override
	public void onDataReceived(HttpResponse response) {
		if (this.listener != null) {
			HjInfoDetail data = parser.parseBody(response);
			if (data != null) {
				this.listener.onSuccess(data);
			} else {
				this.listener.onFailed(response.getStatusLine().getStatusCode() , Config.LOCAL_ERROR_CODE_DATA_PARSE_ERROR, Config.LOCAL_ERROR_MSG_DATA_PARSE_ERROR);
			}
		}
	
	}
	
	/**
	 * 错误数据返回
	 */
	@Override
	public void onErrorReceived(HttpResponse response) {
		if (this.listener != null) {
			HjErrorResponseModel errorModel = parser.parseError(response);
			if (errorModel != null) {
				this.listener.onFailed(response.getStatusLine().getStatusCode(), errorModel.errorCode, errorModel.errorMessage);
			} else {
				this.listener.onFailed(response.getStatusLine().getStatusCode(), Config.LOCAL_ERROR_CODE_NETWORK_ERROR , Config.LOCAL_ERROR_MSG_NETWORK_ERROR);
			}
		}		
		
	}
	
	/**
	 * 网络错误
	 */
	@Override
	public void onNetworkError() {
		if (this.listener != null) {
			this.listener.onFailed(0, Config.LOCAL_ERROR_CODE_NETWORK_ERROR , Config.LOCAL_ERROR_MSG_NETWORK_ERROR);
		}		
		
	}
}
