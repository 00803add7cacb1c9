/*
 * Drives a list footer's status line: each show method records a LoadState, puts the matching
 * string resource into the status TextView and makes the footer visible, and getState reports the
 * last state set.
 */
package cn.dradaria.sdk.view;

import android.view.View;
import android.widget.TextView;

import cn.dradaria.sdk.R;

public class LoadMoreFooter {

    private View rootView;

    private TextView messageView;

    private LoadState state;

    /**
     * Starts in EMPTY, which no show method sets again; the passed view must contain a TextView
     * with id widget_load_status.
     */
    public LoadMoreFooter(View loadMoreView) {
        rootView = loadMoreView;
        messageView = (TextView) rootView.findViewById(R.id.widget_load_status);
        state = LoadState.EMPTY;
    }

    public void showLoading() {
        state = LoadState.LOADING;
        messageView.setText(R.string.load_more_view_message_loading);
        if (!rootView.isShown()) {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    public void showNoMore() {
        state = LoadState.NO_MORE;
        messageView.setText(R.string.load_more_view_message_no_more);
        if (!rootView.isShown()) {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    public void showHasMore() {
        state = LoadState.HAS_MORE;
        messageView.setText(R.string.load_more_view_message_has_more);
        if (!rootView.isShown()) {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    public LoadState getState() {
        return state;
    }
}
