/*
 * Adapter for the folder list: each row shows one FolderItem's newest image, loaded with Glide,
 * with its name and count, in the order of the list passed in.
 */
package cn.dradaria.sdk.util.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dradaria.sdk.R;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

/**
 * Rows of the folder list: the folder's newest image, its name and its image count.
 */
class FolderListAdapter extends BaseAdapter {

    private final Context context;

    /**
     * Must not be null, since getCount reads its size directly.
     */
    private final List<FolderItem> folders;

    FolderListAdapter(Context context, List<FolderItem> folders) {
        this.context = context;
        this.folders = folders;
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public Object getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.my_list_dir_item, parent,
                    false);
        }
        // getName keeps the leading slash, e.g. "/Camera"; the row strips every "/" and shows
        // "Camera".
        FolderItem folder = folders.get(position);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.id_dir_item_image);
        // Loads with the application context, so the loads are not tied to the hosting activity's
        // lifecycle.
        Glide.with(context.getApplicationContext()).load(new File(folder.getFirstImagePath()))
                .placeholder(R.drawable.pictures_no).centerCrop().into(imageView);
        ((TextView) convertView.findViewById(R.id.id_dir_item_name))
                .setText(folder.getName().replace("/", ""));
        ((TextView) convertView.findViewById(R.id.id_dir_item_count))
                .setText(String.valueOf(folder.getCount()));
        return convertView;
    }
}
