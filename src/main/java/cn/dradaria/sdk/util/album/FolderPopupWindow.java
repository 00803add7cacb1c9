package cn.dradaria.sdk.util.album;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.dradaria.sdk.R;

import java.util.List;

/**
 * The album's folder list. showPopup fills it and names who is told of the pick; the caller shows
 * it.
 */
public class FolderPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {

    private final List<FolderItem> folders;

    private final ListView listView;

    private AvatarFolderListener listener;

    public FolderPopupWindow(int width, int height, List<FolderItem> folders, View contentView) {
        super(contentView, width, height, true);
        this.folders = folders;
        listView = (ListView) contentView.findViewById(R.id.id_list_dir);
        // A non-null background lets a touch outside the popup close it.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }

    public void showPopup(AvatarFolderListener listener) {
        this.listener = listener;
        listView.setAdapter(new FolderListAdapter(getContentView().getContext(), folders));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        listener.selected(folders.get(position));
    }
}
