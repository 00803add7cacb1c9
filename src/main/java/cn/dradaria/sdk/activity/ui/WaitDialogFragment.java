/*
 * A loading dialog that cannot be cancelled, showing a spinning image and a message. The message
 * defaults to the wait string resource and is replaced by the MSG argument whenever arguments are
 * set.
 */
package cn.dradaria.sdk.activity.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dradaria.sdk.R;

public class WaitDialogFragment extends DialogFragment {
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		String msg = getString(R.string.wait);
		if(getArguments() != null){
			// If arguments exist but have no MSG key, getString returns null and the message text
			// shows nothing.
			msg = getArguments().getString("MSG");
		}
		
		View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.loading_anim_dialog, null);
		
		RelativeLayout contentLayout = (RelativeLayout)contentView.findViewById(R.id.content_layout);
		Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.loading_anim);
		ImageView loadingImage = (ImageView) contentView.findViewById(R.id.loading_anim_img);
		TextView loadingMsg = (TextView) contentView.findViewById(R.id.loading_anim_msg);
		loadingImage.startAnimation(animation);
		loadingMsg.setText(msg);
		
		// Only the content_layout child becomes the dialog content, filling the window. Back
		// presses and outside touches do not close the dialog.
		Dialog dialog = new Dialog(this.getActivity(), R.style.transparent_dialog);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(contentLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		return dialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
