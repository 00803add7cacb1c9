/*
 * Feeds a list of AdjunctMarkName rows to a list widget. setItems swaps in the backing list.
 * getView inflates a row only when no recycled view is offered, caches its two TextViews in a
 * SpinnerViewHolder tag, shows the mark name and reveals the badge only for the last-login entry.
 */
package cn.dradaria.sdk.activity.ui.spinner;

import android.app.Service;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dradaria.sdk.R;
import cn.dradaria.sdk.account.AdjunctMarkName;
import cn.dradaria.sdk.util.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏附属帐号列表选择
 */
public class SpinnerAdapter<T> extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Starts empty, so getCount returns 0 until setItems is called.
	 */
	private List<AdjunctMarkName> items = new ArrayList<AdjunctMarkName>();

	public SpinnerAdapter(Context baseContext) {
		initInflater(baseContext);
	}

	private void initInflater(Context baseContext) {
		inflater = (LayoutInflater) baseContext.getSystemService(
				Service.LAYOUT_INFLATER_SERVICE);
	}

	
	/**
	 * 获取列表数据
	 */
	public AdjunctMarkName getEntry(int i) {
		// An index outside the list throws IndexOutOfBoundsException from List.get.
		return items.get(i);
	}

	public void setItems(List<AdjunctMarkName> list, int selIndex) {
		// The caller's list is kept by reference. No change notification is sent here, so later
		// edits to that list appear on the next getView.
		this.items = list;
		// selIndex is clamped to 0..size-1 only for the log line and is not stored. For example, 5
		// with 3 items logs 2; with an empty list it logs -1.
		if (selIndex < 0)
			selIndex = 0;
		if (selIndex >= this.items.size()) {
			selIndex = this.items.size() - 1;
			
		}
		Logger2.debug("SpinnerAdapter", "selIndex: " + selIndex);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return getEntry(position);
	}

	public long getItemId(int position) {
		// The row id is simply the position.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		SpinnerViewHolder holder;
		if (convertView == null) {
			// Inflated with a null parent, so the layout's root layout parameters are not applied.
			convertView = inflater.inflate(R.layout.adjunct_spiner_item, null);
			holder = new SpinnerViewHolder();
			holder.label = (TextView) convertView
					.findViewById(R.id.spinner_item_label);

			holder.badge = (TextView) convertView
					.findViewById(R.id.spinner_item_badge); //最近登录用户
			convertView.setTag(holder);

		} else {
			// Recycled rows reuse the holder saved in their tag, which avoids repeated
			// findViewById calls.
			holder = (SpinnerViewHolder) convertView.getTag();
		}

		// set data
		AdjunctMarkName item = getEntry(position);
		holder.label.setText(item.getMarkName());

		// The badge is GONE rather than INVISIBLE, so rows that are not the last login take up no
		// space for it.
		if (!item.isLastLogin()) {//最近登录用户标签
			holder.badge.setVisibility(View.GONE);
		} else {
			holder.badge.setVisibility(View.VISIBLE);
		}

		return convertView;
	}
}
