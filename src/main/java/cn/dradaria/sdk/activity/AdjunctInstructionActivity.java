/*
 * Shows a scrollable help text built from a string-array resource, bolding every other section.
 */
package cn.dradaria.sdk.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.ScrollingMovementMethod;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dradaria.sdk.R;

public class AdjunctInstructionActivity extends BaseActivity {
	
	private TextView contentView;
	private ImageView backButton;
	private String[] sections;
	
	// even sections are headings and are shown bold
	private SpannableStringBuilder buildContent() {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		// Sections are joined with no separator: for ["Title", "body", "Next"] the text is
		// "TitlebodyNext" with "Title" and "Next" bold, so any line breaks must be inside the
		// strings.
		for(int i = 0; i < sections.length; i++) {
			int start = builder.length();
			builder.append(sections[i]);
			if (i % 2 == 0) {
				builder.setSpan(new StyleSpan(Typeface.BOLD), start, builder.length(), 
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return builder;
	}
	@Override
	protected void initView() {
		backButton = (ImageView) findViewById(R.id.back_instruction_button);
		contentView = (TextView) findViewById(R.id.adjunct_account_earpice_content);
		// ScrollingMovementMethod lets the TextView scroll its own content when the text is taller
		// than the view.
		contentView.setMovementMethod(new ScrollingMovementMethod());
		contentView.setText(buildContent());
		backButton.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		if (v.equals(backButton)) {
			finish();
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_adjunct_account_instruction);
		
		// Loaded before initView, which builds the text from it.
		sections = getResources().getStringArray(R.array.adjunct_account_earpice_content_array);
		
		initView();
	}

}
