/*
 * Lets the user pick and upload a new avatar. onChangeHead starts the system crop activity for a
 * chosen image, and its result arrives in onActivityResult as a bitmap kept in avatarBitmap, with
 * tempPath set to mark that a picture exists. The upload button then shows the progress bar and
 * runs AvatarUploadTask on a new thread. saveBitmapToFile writes the bitmap as tmp.png on external
 * storage, and updateAccountAvatar flags the account and sends a ChangeAvatarRequest. A static
 * reference to the live instance is kept from onCreate until onDestroy.
 */
package cn.dradaria.sdk.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import cn.dradaria.sdk.R;
import cn.dradaria.nbgame.db.bean.AccountRelativeInfo;
import cn.dradaria.sdk.account2.ChangeAvatarRequest;
import cn.dradaria.sdk.util.AccountManager;
import cn.dradaria.sdk.util.ActivityOpenManage;
import cn.dradaria.sdk.util.Logger2;
import cn.dradaria.sdk.util.UserPrefs;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class AvatarActivity extends BaseActivity {

	final static String TAG = AvatarActivity.class.getSimpleName();

	/**
	 * Set in onCreate and cleared in onDestroy; getInstance returns null outside that window.
	 */
	private static AvatarActivity instance = null;

	private String tempPath = null;
	Bitmap avatarBitmap = null;
	ImageView avatarView;
	final Handler handler2 = new AvatarMessageHandler(this);
	File tempFile;

	public static AvatarActivity getInstance() {
		return instance;
	}

	private void uploadAvatar() {
		// tempPath is only set by a crop result, so null means no picture has been chosen yet.
		if (tempPath == null) {

			showToast(R.string.string_select_head_portrait);
		} else {
			if (avatarBitmap == null) {
				showToast(R.string.string_upload_fail);
				finish();
			} else {
				startLoading();

				// The upload runs off the UI thread; isLoading, set by startLoading, makes onClick
				// ignore taps until loading stops.
				new Thread(new AvatarUploadTask(this)).start();
			}
		}
	}

	/**
	 * 提交头像信息和账号信息,使用异步回调方式
	 */
	final void updateAccountAvatar() {

		AccountRelativeInfo relativeInfo = AccountManager.getInstance().getAccountInfo(packageName);
		relativeInfo.setAvatarChanged(true);
		// avatarUpdated is flagged only when the account already has an avatar path; avatarChanged
		// is flagged every time.
		if (!TextUtils.isEmpty(AccountManager.getInstance().getAccountDetail().getAvatarPath())) {
			relativeInfo.setAvatarUpdated(true);
		}

		ChangeAvatarRequest request = new ChangeAvatarRequest(getContext(), packageName);
		request.changeAvatar(new AvatarModifyCallback(this));
	}

	final void saveBitmapToFile() {
		final File imageFile = new File(Environment.getExternalStorageDirectory(), "tmp.png");
		tempFile = imageFile;
		// Any old tmp.png is deleted and a new empty one created; failures here and while writing
		// are only printed, and the method returns normally either way.
		if (imageFile.exists()) {
			try {
				imageFile.delete();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			imageFile.createNewFile();
		} catch (IOException e1) {

		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(imageFile);
			// PNG is lossless, so the quality value of 100 has no effect on the output.
			avatarBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			try {
				out.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (null != out) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void initView() {
		if(appInfo.getOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
			setContentView(R.layout.layout_l_avatar_change_main);
		}else {
			setContentView(R.layout.layout_p_avatar_change_main);
		}
		
		super.initView();
		avatarView = (ImageView) findViewById(R.id.activity_avatar_change_image);
		String photoUrl = UserPrefs.getAvatarPath(this);
		Logger2.info(TAG, "avatarPath:" + photoUrl);
		
		// Both caches are skipped so a new avatar saved under the same URL is fetched again
		// instead of being shown from cache.
		if (!TextUtils.isEmpty(photoUrl)) {
			// the application context, as in LuaImageProvider
			Glide.with(getApplicationContext()).load(photoUrl).skipMemoryCache(true)
					.diskCacheStrategy(DiskCacheStrategy.NONE).into(avatarView);
		}
		findViewById(R.id.activity_avatar_take_pictures).setOnClickListener(this);
		findViewById(R.id.activity_avatar_album).setOnClickListener(this);
		findViewById(R.id.activity_avatar_head_title_iamge).setOnClickListener(this);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 7 matches the crop request from onChangeHead; with return-data set, the
		// cropped image comes back as the data extra.
		if (resultCode == RESULT_OK && requestCode == 7) {
			avatarBitmap = (Bitmap) data.getParcelableExtra("data");
			runOnUiThread(new AvatarImageUpdateTask(this));
			tempPath = "/sdcard/tmp.png";
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	public void onChangeHead(Uri srcUri) {

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setType("image/*");
		intent.setDataAndType(srcUri, "image/jpeg");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1); // 输出是X方向的比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300); // 输出X方向的像素
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 7);
	}

	@Override
	public void onClick(View v) {
		// Taps are ignored while an upload is in progress.
		if (!isLoading) {
			super.onClick(v);
			if (v.getId() == R.id.activity_avatar_take_pictures) {
				ActivityOpenManage.openActivity(this, "cn.dradaria.sdk.activity.ChangeAvatarActivity", packageName);
			} else if (v.getId() == R.id.activity_avatar_album) {
				uploadAvatar();
			} else if (v.getId() == R.id.activity_avatar_head_title_iamge) {
				finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		instance = this;
		super.onCreate(savedInstanceState);
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
		
	}
}
