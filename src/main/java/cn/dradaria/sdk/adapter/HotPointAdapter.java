/*
 * Binds a list of HjInfoListItem entries to list rows, inflating view_hot_point_item only when no
 * recycled row is offered and writing each item's title into the row's tv_title.
 */
package cn.dradaria.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dradaria.sdk.R;

import com.zendalia.data.content.raw.info.HjInfoListItem;

import java.util.List;

/**
 * Rows of a hot-point list: each shows the item's title. The list is the fragment's own, so
 * notifyDataSetChanged shows what it appended.
 */
public class HotPointAdapter extends BaseAdapter {

    private final Context context;

    private final List<HjInfoListItem> items;

    public HotPointAdapter(Context context, List<HjInfoListItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, e.g. the third row has id 2, whatever item sits there.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given; inflating with attachToRoot false leaves
        // attaching to the list.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_hot_point_item,
                    parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(items.get(position).title);
        return convertView;
    }
}
