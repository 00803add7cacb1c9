/*
 * Applies request results to the fragment's views on the handler's thread, switching on the code
 * set by the listeners. Codes 1 and 2 report no data or an error: full-screen while page is 1, or
 * as a toast on later pages. Codes 3 and 5 append a batch, advance page and set the footer state.
 * Any other code is ignored.
 */
package cn.dradaria.sdk.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.dradaria.nbgame.R;
import cn.dradaria.sdk.util.ToastUtil;

import com.zendalia.data.content.raw.info.HjInfoListItem;

import java.util.List;

class ResponseHandler extends Handler {
	final HotPointListFragment fragment;

	ResponseHandler(HotPointListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: // has no data
			fragment.progressLayout.setVisibility(View.GONE);

			// page is still 1 only if no batch has arrived yet, because only codes 3 and 5 advance
			// it.
			if (fragment.page == 1) {
				fragment.emptyLayout.setVisibility(View.VISIBLE);
				fragment.emptyText.setText(R.string.hint_no_data);
			} else {
				ToastUtil.showToast(R.string.hint_no_data, Toast.LENGTH_SHORT);
			}
			break;
		case 2: {// load failed
			fragment.progressLayout.setVisibility(View.GONE);

			String error = msg.getData().getString("errorMessage");

			if (fragment.page == 1) {
				fragment.emptyLayout.setVisibility(View.VISIBLE);
				fragment.emptyText.setText(error);
			} else {
				ToastUtil.showToast(error, Toast.LENGTH_SHORT);
			}
			break;
		}

		case 3: {
			fragment.progressLayout.setVisibility(View.GONE);

			boolean hasMore = msg.getData().getBoolean("hasMore");
			if (hasMore) {
				fragment.footer.showHasMore();
			} else {
				fragment.footer.showNoMore();
			}

			// For example, after the first batch page goes from 1 to 2, so the next loadData
			// requests page 2 and later failures show as toasts.
			fragment.page++;

			fragment.items.addAll((List<HjInfoListItem>) msg.obj);
			fragment.adapter.notifyDataSetChanged();
			break;
		}
		case 5:// result empty
			fragment.progressLayout.setVisibility(View.GONE);

			// Code 5 sets no more pages whatever the batch size, so footer taps stop loading after
			// it.
			fragment.footer.showNoMore();

			fragment.page++;
			fragment.items.addAll((List<HjInfoListItem>) msg.obj);
			fragment.adapter.notifyDataSetChanged();
			break;
		}
	}
}
