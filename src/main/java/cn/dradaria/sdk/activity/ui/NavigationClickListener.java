/*
 * Wraps a caller's click listener so that it receives the navigation bar view itself as the
 * clicked view, not the inner container that was tapped.
 */
package cn.dradaria.sdk.activity.ui;

import android.view.View;

class NavigationClickListener implements View.OnClickListener {
final NubiaNagivationBarView navBar;
final View.OnClickListener listener;

	NavigationClickListener(NubiaNagivationBarView navBar, View.OnClickListener listener) {
		this.navBar = navBar;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		this.listener.onClick(this.navBar);
	}
}
