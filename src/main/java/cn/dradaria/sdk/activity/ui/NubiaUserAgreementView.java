/*
 * A user agreement row holding a checkbox and a tappable agreement text. Tapping the text opens
 * the agreement web page through an ACTION_VIEW intent. Children are found in onFinishInflate, so
 * the view needs the two-argument XML constructor. The one-argument constructor inflates nothing
 * and saves no context.
 */
package cn.dradaria.sdk.activity.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dradaria.sdk.R;

public class NubiaUserAgreementView extends LinearLayout {
	private View contentView;
	private CheckBox agreeCheckBox;
	private Context context;

	public NubiaUserAgreementView(Context context) {
		super(context);
	}

	public NubiaUserAgreementView(Context context, AttributeSet attrs) {
		super(context, attrs);
		contentView = LayoutInflater.from(context).inflate(R.layout.user_agreement_view, this, true);
		this.context = context;
	}

	final void openAgreementPage() {
		Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://account.server.example/res/html/agreement.html"));
        // If no app can handle the view intent, the stack trace is printed and nothing opens.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
		
	}

	/**
	 * Valid only after onFinishInflate has found the checkbox.
	 */
	public boolean getCheckedStatus() {
		return agreeCheckBox.isChecked();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		TextView textView = (TextView) contentView.findViewById(R.id.agreement_text);
		textView.setOnClickListener(new AgreementClickListener(this));
		agreeCheckBox = (CheckBox) contentView.findViewById(R.id.agree_checkbox);
	}

	public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
		// A listener set before inflation finishes is not attached.
		if(agreeCheckBox != null)
			agreeCheckBox.setOnCheckedChangeListener(listener);
	}

}
