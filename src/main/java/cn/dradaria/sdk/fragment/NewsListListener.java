/*
 * Receives news-list callbacks from HjDataClient and turns each one into a message for the
 * fragment's handler, so views change only on the handler's thread. onEmpty posts code 1, and
 * onFailed posts code 2 through sendError. onResultEmpty posts code 5 with the items, and
 * onSuccess posts code 3 with the items and the hasMore flag.
 */
package cn.dradaria.sdk.fragment;

import cn.dradaria.sdk.util.Logger2;

import com.zendalia.data.content.raw.info.HjAlbumInfo;
import com.zendalia.data.content.raw.info.HjInfoListItem;
import com.zendalia.data.content.raw.listener.IHjRequestNoResultItemListListener;

import java.util.List;

class NewsListListener implements IHjRequestNoResultItemListListener<HjInfoListItem> {
	final HotPointListFragment fragment;
	NewsListListener(HotPointListFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onEmpty() {
		Logger2.warn("HotPointListFragment", "queryNews onEmpty");
		fragment.handler.sendEmptyMessage(1);
	}

	@Override
	public void onFailed(int arg0, int errorCode, String errorMessage) {
		Logger2.error("HotPointListFragment", "queryNews onFailed errorCode: %s, errorMessage: %s", errorCode, errorMessage);
		fragment.sendError(errorCode, errorMessage);
	}

	@Override
	public void onResultEmpty(long requestId, List<String> tags, List<HjInfoListItem> l) {
		if (l != null) {
			Logger2.info("HotPointListFragment", "queryNews onResultEmpty: %s ", l.size());
			// On code 5 the handler appends these items and sets the footer to no more pages.
			fragment.handler.obtainMessage(5, l).sendToTarget(); // added to items on the main thread
		} else {
			// A null list posts no message, so the progress view or loading footer set by loadData
			// stays as it was.
			Logger2.warn("HotPointListFragment", "queryNews onResultEmpty: list is null");
		}

	}

	@Override
	public void onSuccess(long requestId, boolean hasMore, List<String> tags,
			HjAlbumInfo album, List<HjInfoListItem> l) {
		if (l != null) {
			Logger2.info("HotPointListFragment", "queryNews onSuccess: %s, hasMore: %s ", l.size(), hasMore);			
			fragment.appendItems(hasMore, l);
		} else {
			Logger2.warn("HotPointListFragment", "queryNews onSuccess: list is null");
		}
	}

}
