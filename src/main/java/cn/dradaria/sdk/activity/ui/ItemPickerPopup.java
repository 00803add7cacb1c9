/*
 * A popup listing choices for one package's account, plus a confirm button. Choosing a row closes
 * the popup and reports the row position to the item callback. Pressing confirm compares the
 * account's valid and full adjunct lists, then either calls the confirm listener or shows a toast
 * naming the limit. initView runs in the constructor, so the list exists before setAdapter is
 * called. setConfirmListener must be called before confirm can be pressed.
 */
package cn.dradaria.sdk.activity.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.dradaria.nbgame.db.bean.AccountRelativeInfo;
import cn.dradaria.sdk.R;
import cn.dradaria.sdk.account.AdjunctMarkName;
import cn.dradaria.sdk.activity.ui.spinner.OnItemClickListener;
import cn.dradaria.sdk.activity.ui.spinner.SpinnerAdapter;
import cn.dradaria.sdk.util.AccountManager;

import java.util.List;

public class ItemPickerPopup extends PopupWindow implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private Context context;

    private String packageName;

    private SpinnerAdapter adapter;

    private ListView listView;

    private Button confirmButton;

    private View.OnClickListener confirmListener;

    private OnItemClickListener itemClickCallback;

    public ItemPickerPopup(Context context, String packageName) {
        super(context);
        this.context = context;
        this.packageName = packageName;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View pickerView = inflater.inflate(R.layout.item_picker_popup, null);
        setContentView(pickerView);
        // The height is set in raw pixels and is not scaled for density. Being focusable lets the
        // popup take key input.
        setHeight(435);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);

        listView = (ListView) pickerView.findViewById(R.id.item_picker_list);
        confirmButton = (Button) pickerView.findViewById(R.id.xh_create_view);
        listView.setOnItemClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }

    public void setAdapter(SpinnerAdapter adapter) {
        this.adapter = adapter;
        this.listView.setAdapter(adapter);
    }

    public void setItemClickCallback(OnItemClickListener callback) {
        this.itemClickCallback = callback;
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button is handled here; clicks from other views do nothing.
        if (v.equals(confirmButton)) {
            AccountRelativeInfo user = AccountManager.getInstance().getAccountInfo(packageName);
            List<AdjunctMarkName> adjunctUserMarkNames = user.getValidAdjunctAccountList();
            List<AdjunctMarkName> marknames = user.getAdjunctAccountList();
            // Only proceed while there is still room for another entry
            if (adjunctUserMarkNames.size() < marknames.size()) {
                // For example, 2 valid entries out of 3 listed passes, while 3 of 3 falls through
                // to the toast.
                confirmListener.onClick(v);
            } else {
                String string = context.getString(R.string.images_nums_message);
                // The format string receives the full list size, for example 3.
                String result = String.format(string, marknames.size());
                Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup is dismissed before the callback runs, and a null callback is skipped.
        dismiss();
        if (this.itemClickCallback != null) {
            this.itemClickCallback.onItemClick(position);
        }
    }
}
