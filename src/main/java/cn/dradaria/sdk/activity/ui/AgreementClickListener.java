/*
 * Click handler that asks its owning user agreement view to open the agreement page.
 */
package cn.dradaria.sdk.activity.ui;

import android.view.View;

class AgreementClickListener implements View.OnClickListener {
final NubiaUserAgreementView view;
	AgreementClickListener(NubiaUserAgreementView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		this.view.openAgreementPage();
	}
}
