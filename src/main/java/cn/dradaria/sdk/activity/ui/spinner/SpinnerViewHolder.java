/*
 * Holds the label and badge TextViews of one spinner row. It is stored as the view's tag so
 * getView can skip findViewById.
 */
package cn.dradaria.sdk.activity.ui.spinner;

import android.widget.TextView;

/**
 * Spinner list 数据缓存
 */
public class SpinnerViewHolder {
    public TextView label;
    public TextView badge;
}
