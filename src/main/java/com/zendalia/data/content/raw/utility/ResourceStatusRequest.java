/*
 * Checks one game's resource totals against the ones stored last time. BaseRequest.request builds
 * the ResourceStatusParser and ResourceStatusTask from the fields set here. Its three callbacks
 * handle the outcome: data, an error answer, or no answer at all. Every failure reaches the
 * listener as HTTP status, error code and message, and a listener left null silences all of them.
 */
package com.zendalia.data.content.raw.utility;

import android.content.Context;

import com.zendalia.data.content.raw.inner.BaseRequest;
import com.zendalia.data.content.raw.inner.HjErrorResponseModel;
import com.zendalia.data.content.raw.inner.ResponseParser;
import com.zendalia.data.content.raw.listener.IHjRequestItemDetailListener;
import com.zendalia.data.database.GameResDao;
import com.zendalia.net.AbstractNetTask;
import com.zendalia.utils.Config;

import org.apache.http.HttpResponse;

/**
 * Fetches a game's resource totals, works out what is new since the totals stored last time,
 * stores the new totals in GameResDao and hands the HjGameResInfo to the listener.
 */
public class ResourceStatusRequest extends BaseRequest<HjGameResInfo> {

	private Context context = null;
	private String pkgName = null;
	private IHjRequestItemDetailListener listener = null;

	public ResourceStatusRequest(Context context, String pkgName) {
		this.context = context.getApplicationContext();
		this.pkgName = pkgName;
	}

	public void setListener(IHjRequestItemDetailListener listener) {
		this.listener = listener;
	}

	@Override
	protected AbstractNetTask createTask() {
		return new ResourceStatusTask(this.context, this.pkgName);
	}

	@Override
	protected ResponseParser<HjGameResInfo> createParser() {
		return new ResourceStatusParser(this.pkgName);
	}

	@Override
	public void onDataReceived(HttpResponse response) {
		HjGameResInfo data = parser.parseBody(response);
		if (data == null) {
			if (this.listener != null) {
				// A body that fails to parse is reported with the real HTTP status and the local
				// parse-error code and message.
				this.listener.onFailed(response.getStatusLine().getStatusCode(), Config.LOCAL_ERROR_CODE_DATA_PARSE_ERROR, Config.LOCAL_ERROR_MSG_DATA_PARSE_ERROR);
			}
			return;
		}
		GameResDao dao = GameResDao.getInstance(this.context);
		// Existence is checked before the new totals are written, and it alone decides between
		// insert and update.
		boolean exists = dao.exists(this.pkgName);
		// all zero when nothing is stored yet, so the first totals all count as new
		HjGameResInfo last = dao.getGameResInfo(this.pkgName);
		// Example: stored news total 10, new total 12 gives mNewsCnt 2. A total that dropped from
		// 12 to 11 gives -1.
		data.mNewsCnt = data.mNewsTotalCnt - last.mNewsTotalCnt;
		data.mStrategyCnt = data.mStrategyTotalCnt - last.mStrategyTotalCnt;
		data.mReviewCnt = data.mReviewTotalCnt - last.mReviewTotalCnt;
		data.mVideoCnt = data.mVideoTotalCnt - last.mVideoTotalCnt;
		data.mSynthesizeCnt = data.mSynthesizeTotalCnt - last.mSynthesizeTotalCnt;
		// The new totals are stored before the listener is told, so the next request measures what
		// is new from these values.
		if (exists) {
			dao.updateGameResInfo(data);
		} else {
			dao.insertGameResInfo(data);
		}
		if (this.listener != null) {
			this.listener.onSuccess(data);
		}
	}

	@Override
	public void onErrorReceived(HttpResponse response) {
		if (this.listener != null) {
			// If the error body lacks "error_code", the generic network-error code and message are
			// sent, still with the real HTTP status.
			HjErrorResponseModel errorModel = parser.parseError(response);
			if (errorModel != null) {
				this.listener.onFailed(response.getStatusLine().getStatusCode(), errorModel.errorCode, errorModel.errorMessage);
			} else {
				this.listener.onFailed(response.getStatusLine().getStatusCode(), Config.LOCAL_ERROR_CODE_NETWORK_ERROR, Config.LOCAL_ERROR_MSG_NETWORK_ERROR);
			}
		}
	}

	@Override
	public void onNetworkError() {
		if (this.listener != null) {
			// Status 0 tells the listener that no HTTP answer arrived.
			this.listener.onFailed(0, Config.LOCAL_ERROR_CODE_NETWORK_ERROR, Config.LOCAL_ERROR_MSG_NETWORK_ERROR);
		}
	}
}
