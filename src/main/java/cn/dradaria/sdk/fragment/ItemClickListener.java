/*
 * Handles taps on the list. A tap on a data row opens a web view activity with that item's title
 * and detail URL and the fragment's package name. A tap past the last item, which is the footer
 * row, asks the fragment for the next page if the footer is in the HAS_MORE state.
 */
package cn.dradaria.sdk.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.dradaria.sdk.util.ActivityOpenManage;
import cn.dradaria.sdk.view.LoadState;

import com.zendalia.data.content.raw.info.HjInfoListItem;

class ItemClickListener implements AdapterView.OnItemClickListener {

	final HotPointListFragment fragment;
	ItemClickListener (HotPointListFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions at or beyond items.size() are the footer, since the list has no header rows.
		// In any other footer state the tap does nothing.
		if (position >= fragment.items.size()) {
			if (fragment.footer.getState() == LoadState.HAS_MORE) {
				fragment.loadData();
			}
			return;
		}
		HjInfoListItem item = fragment.items.get(position);

		Bundle bd = new Bundle();
		bd.putString("webTitle", item.title);
		bd.putString("webUrl", item.detail_url);
		bd.putBoolean("webCanOpenLink", false);

		ActivityOpenManage.openActivity(fragment.getActivity(), "cn.dradaria.sdk.activity.FloatWebViewActivity",
				fragment.packageName, bd);
	}

}
