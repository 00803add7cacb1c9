/*
 * Requests one page of galleries of a given type. createTask builds a GalleryListTask and
 * createParser a GalleryListParser. Each outcome reaches the listener as onEmpty, onSuccess or
 * onFailed; with no listener set, responses are dropped unparsed.
 */
package com.zendalia.data.content.raw.ad;

import android.content.Context;

import com.zendalia.data.content.raw.info.HjInfoListItem;
import com.zendalia.data.content.raw.inner.BaseRequest;
import com.zendalia.data.content.raw.inner.HjErrorResponseModel;
import com.zendalia.data.content.raw.inner.ResponseParser;
import com.zendalia.data.content.raw.listener.IHjRequestGalleryListListener;
import com.zendalia.net.AbstractNetTask;
import com.zendalia.utils.Config;

import java.util.List;

import org.apache.http.HttpResponse;

public class GalleryListRequest extends BaseRequest<InfoListResult> {

	private Context context = null;
	
	
	private int pageSize = 10;
	
	private int page = 1;
	
	private int type = 0;
	private IHjRequestGalleryListListener listener = null;
	
	public GalleryListRequest(Context context,  int pageSize, int page, int type){
		// Keeps the application context so the request doesn't hold on to an Activity.
		this.context = context.getApplicationContext();
		this.pageSize = pageSize;
		this.page = page;
		this.type = type;
	}
	
	public void setListener( IHjRequestGalleryListListener listener){
		this.listener = listener;
	}
	
	@Override
	protected AbstractNetTask createTask() {
		return new GalleryListTask(this.context,  this.pageSize, this.page, this.type);
	}

	@Override
	protected ResponseParser<InfoListResult> createParser() {
		return new GalleryListParser(context);
	}
	/**
	 * 数据返回
	 */
	@Override
	public void onDataReceived(HttpResponse response) {
		if (this.listener != null) {
			InfoListResult data = parser.parseBody(response);
			if (data != null) {
				List<HjInfoListItem> list = data.items;
				if (list.size() == 0) {
					this.listener.onEmpty();
				} else {
					this.listener.onSuccess(data.hasMore, list);
				}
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
