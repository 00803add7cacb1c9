/*
 * Callback that receives the position of the item the user clicked in the spinner list.
 */
package cn.dradaria.sdk.activity.ui.spinner;

/**
 * 点击Item事件
 */
public interface OnItemClickListener {
    void onItemClick(int index);
}
