/*
 * Click listener for one toolbar item. When column 2 is tapped, it clears the inbox red point and
 * its unread flag; it then passes the icon and column to FloatToolbar.onItemClick.
 */
package cn.dradaria.nbgame.ui.floatview;

import android.view.View;
import android.widget.ImageView;

import cn.dradaria.sdk.util.AccountManager;

class ToolbarClickListener implements View.OnClickListener {
	final FloatToolbar toolbar;
	final int column;
	final ImageView badge;
	final ImageView icon;

	ToolbarClickListener(FloatToolbar toolbar, int column, ImageView badge, ImageView icon) {
		this.toolbar = toolbar;
		this.column = column;
		this.badge = badge;
		this.icon = icon;
	}

	@Override
	public void onClick(View view) {
		if (column == 2 && AccountManager.getInstance().hasUnreadInbox(toolbar.floatManager.getPackageName())) {
			badge.setVisibility(View.GONE);
			AccountManager.getInstance().setInboxUnread(toolbar.floatManager.getPackageName(), false);
		}

		toolbar.onItemClick(icon, column);
	}
}
