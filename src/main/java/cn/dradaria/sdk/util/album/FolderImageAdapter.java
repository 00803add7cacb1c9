/*
 * Backs the avatar picker's image grid from a folder path and the file names inside it, with one
 * extra cell at the front for the camera. getView draws each cell and tags it with its position.
 * The shared onClick reads that tag back and calls into the hosting ChangeAvatarActivity, so the
 * context must be that activity.
 */
package cn.dradaria.sdk.util.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.dradaria.sdk.R;
import cn.dradaria.sdk.activity.ChangeAvatarActivity;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

/**
 * Album grid: the first cell takes a photo with the camera, every other cell is an image of the
 * folder and picks it as the new avatar. A null name list shows the camera cell alone.
 */
public class FolderImageAdapter extends BaseAdapter implements View.OnClickListener {

    private final Context context;

    private final List<String> imageNames;

    private final int layoutId;

    private final String dirPath;

    public FolderImageAdapter(Context context, List<String> imageNames, int layoutId,
            String dirPath) {
        this.context = context;
        this.imageNames = imageNames;
        this.layoutId = layoutId;
        this.dirPath = dirPath;
    }

    @Override
    public int getCount() {
        // The camera cell adds one, so three names give four cells, and cell i shows name i-1.
        return imageNames == null ? 1 : imageNames.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position == 0 ? null : imageNames.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The click listener is set only when a cell is inflated; a recycled cell keeps it.
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            convertView.setOnClickListener(this);
        }
        // Set on every bind because a recycled view may come back at another position, and onClick
        // relies on the tag.
        convertView.setTag(position);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.id_item_image);
        if (position == 0) {
            // Cancels any image load still aimed at a recycled view, so it cannot overwrite the
            // camera icon.
            Glide.clear(imageView);
            imageView.setImageResource(R.drawable.my_icon_take_photo);
        } else {
            Glide.with(context.getApplicationContext())
                    .load(new File(dirPath + "/" + imageNames.get(position - 1)))
                    .placeholder(R.drawable.pictures_no).centerCrop().into(imageView);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        // The cast is unchecked: a context that is not a ChangeAvatarActivity throws
        // ClassCastException here.
        ChangeAvatarActivity activity = (ChangeAvatarActivity) context;
        if (position == 0) {
            activity.getImageFromCamera();
        } else {
            activity.onChangeHead(dirPath + "/" + imageNames.get(position - 1));
        }
    }
}
