/*
 * Requests one page of an album list by keyword. createTask builds an AlbumListTask (GET) and
 * createParser an ItemListParser. The three handlers turn the outcome into one listener call:
 * onEmpty, onSuccess or onFailed. When no listener is set, every response is ignored, including
 * parsing.
 */
package com.zendalia.data.content.raw.ad;

import android.content.Context;

import com.zendalia.data.content.raw.info.HjInfoListItem;
import com.zendalia.data.content.raw.inner.BaseRequest;
import com.zendalia.data.content.raw.inner.HjErrorResponseModel;
import com.zendalia.data.content.raw.inner.ResponseParser;
import com.zendalia.data.content.raw.listener.IHjRequestItemListListener;
import com.zendalia.net.AbstractNetTask;
import com.zendalia.utils.Config;

import java.util.List;

import org.apache.http.HttpResponse;

public class AlbumListRequest extends BaseRequest<InfoListResult> {
	
	private Context context = null;
	private String keyword = "";
	private int pageSize = 10;
	private int page = 1;
	private int extraParam = 0;
	
	private IHjRequestItemListListener<HjInfoListItem> listener = null;
	
	public AlbumListRequest(Context context, String keyword, int pageSize, int page, int extraParam){
		// Keeps the application context so the request doesn't hold on to an Activity.
		this.context = context.getApplicationContext();
		this.keyword = keyword;
		this.pageSize = pageSize;
		this.page = page;
		this.extraParam = extraParam;
	}
	
	public void setListener( IHjRequestItemListListener<HjInfoListItem> listener){
		this.listener = listener;
	}
	
	@Override
	protected AbstractNetTask createTask() {
		return new AlbumListTask(this.context,  this.keyword, this.pageSize, this.page, this.extraParam);
	}

	@Override
	protected ResponseParser<InfoListResult> createParser() {
		return new ItemListParser(context);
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
				// The size check comes first, so an empty list ends in onEmpty without reading
				// listInfo.
				if (list.size() == 0 
						|| data.listInfo.type.equals("gallery") 
						|| data.listInfo.type.equals("video")
						|| data.listInfo.type.equals("game")) {
					this.listener.onEmpty();
				} else {
					this.listener.onSuccess(data.total, data.hasMore, null, data.listInfo , list);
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
