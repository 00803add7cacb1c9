/*
 * Lets the user pick a new avatar, either from images on external storage browsed folder by folder
 * in a grid or from a fresh camera shot, and hands the chosen file's Uri to
 * AvatarActivity.getInstance().onChangeHead before finishing. onCreate measures the screen, binds
 * views, starts a background scan thread and hooks the folder checkbox. The grid adapter is built
 * from folderImageMap for currentFolder, and choosing a folder in the popup calls selected to
 * rebuild it. The camera target path is kept in a static field and in the saved state so the
 * result can still be found if the activity is recreated while the camera runs.
 */
package cn.dradaria.sdk.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.GridView;

import cn.dradaria.sdk.R;
import com.zendalia.utils.Utils;
import cn.dradaria.sdk.util.album.AvatarFolderListener;
import cn.dradaria.sdk.util.album.FolderImageAdapter;
import cn.dradaria.sdk.util.album.FolderItem;
import cn.dradaria.sdk.util.album.FolderPopupWindow;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * 头像选择界面
 */
public class ChangeAvatarActivity extends BaseActivity implements
		AvatarFolderListener {

	protected static final String TAG = ChangeAvatarActivity.class
			.getSimpleName();

	private GridView gridView;

	ProgressDialog progressDialog;
	CheckBox folderCheckBox;
	View overlayView;

	/**
	 * Maps a folder's absolute path to its image names; hideProgressBar looks up currentFolder
	 * this way.
	 */
	HashMap<String, ArrayList<String>> folderImageMap = new HashMap<String, ArrayList<String>>();
	HashSet<String> folderPaths = new HashSet<String>();

	private FolderImageAdapter folderAdapter;
	FolderPopupWindow folderPopup;

	File currentFolder;
	List<String> imageNames;
	private int screenHeight;

	ArrayList<FolderItem> folderItems = new ArrayList<FolderItem>();
	int gridColumnCount = 0;
	int gridRowCount = 0;

	/**
	 * Static and also written in onSaveInstanceState, so the target path of a camera shot survives
	 * this activity being recreated while the camera app is in front.
	 */
	private static String currentImagePath;

	Handler avatarHandler = new ChangeAvatarHandler(ChangeAvatarActivity.this);

	private void showProgressBar() {
		String state = Environment.getExternalStorageState();
		if (!state.equals(Environment.MEDIA_MOUNTED)) {
			showToast(R.string.nubia_no_sd_card_hint);
			return;
		}
		new Thread(new LocalImageScanTask(ChangeAvatarActivity.this)).start();
	}

	final void hideProgressBar() {
		// With no current folder the no-image hint is shown and the grid gets an adapter with a
		// null list and an empty folder path.
		if (currentFolder == null) {
			showToast(R.string.nubia_no_image_hint);
			folderAdapter = new FolderImageAdapter(
					ChangeAvatarActivity.this, null,
					R.layout.nubia_sdk_album_grid_item_view, "");
			gridView.setAdapter(folderAdapter);
		} else {
			imageNames = folderImageMap.get(currentFolder.getAbsolutePath());
			folderAdapter = new FolderImageAdapter(
					ChangeAvatarActivity.this, imageNames,
					R.layout.nubia_sdk_album_grid_item_view,
					currentFolder.getAbsolutePath());
			gridView.setAdapter(folderAdapter);
			String folderName = currentFolder.getName();
			folderCheckBox.setText(folderName);
		}
	}

	final void showFolderPopup() {
		final int visibleCount = 4;
		// A null list falls back to the four-row maximum.
		int itemCount = folderItems != null ? folderItems.size()
				: visibleCount;
		itemCount = (itemCount > visibleCount) ? visibleCount : itemCount;
		// Example: six folders clamp to four rows of 111 dp; at 3 px per dp that is 1332 px, kept
		// on a 1920 px screen (cap 1344) but cut to 1260 px on an 1800 px screen by the 70 percent
		// cap below.
		int popupHeight = itemCount
				* Utils.dip2px(this, 111.0F);
		if (popupHeight > 0.7 * screenHeight) {
			popupHeight = (int) (0.7 * screenHeight);
		}

		folderPopup = new FolderPopupWindow(LayoutParams.MATCH_PARENT,
				popupHeight, folderItems, LayoutInflater.from(
						getApplicationContext()).inflate(
						R.layout.nubia_sdk_album_folder_popup, null));
		folderPopup.setOnDismissListener(new PopupDismissListener(this));
		folderPopup.showPopup(ChangeAvatarActivity.this);
	}

	private void bindCheckListener() {
		folderCheckBox
				.setOnCheckedChangeListener(new AvatarCheckedChangeListener(
						ChangeAvatarActivity.this));
	}

	private String createImageFilePath() {
		String imageFolder = Environment.getExternalStorageDirectory()
				+ "/nubia";
		File dir = new File(imageFolder);
		if (!dir.exists()) {
			dir.mkdir();
		}
		final Date date = new Date();
		// Names have one-second precision, so two shots in the same second share a path;
		// getImageFromCamera deletes any existing file at that path first.
		String avatarName = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss")
				.format(date);
		String imagePath = imageFolder + "/" + avatarName + ".jpg";
		return imagePath;
	}

	@Override
	protected void initView() {
		super.initView();
		gridView = (GridView) findViewById(R.id.nubia_sdk_album_grid);
		folderCheckBox = (CheckBox) findViewById(R.id.nubia_sdk_album_check);
		overlayView = findViewById(R.id.nubia_sdk_album_overlay);
	}

	public void getImageFromCamera() {
		currentImagePath = createImageFilePath();
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			File imageFile = null;
			try {
				imageFile = new File(currentImagePath);
				if (imageFile.exists()) {
					imageFile.delete();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			Uri imageUri = Uri.fromFile(imageFile);
			Intent getImageByCamera = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			getImageByCamera.putExtra("orientation", 0);
			getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			// Request code 9 is the value onActivityResult checks to recognise this camera result.
			startActivityForResult(getImageByCamera, 9);
		} else {
			showToast(R.string.nubia_camera_no_sd_card_hint);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results with other codes, or a cancelled capture, are ignored and the activity stays
		// open.
		if (resultCode == RESULT_OK && requestCode == 9) {
			// When the camera returns no data Intent or no data URI, the image is read from the
			// path passed as EXTRA_OUTPUT.
			if (data == null || data.getData() == null) {
				File imageFile = new File(currentImagePath);
				Uri imageUri = Uri.fromFile(imageFile);
				AvatarActivity.getInstance().onChangeHead(imageUri);
			} else {
				AvatarActivity.getInstance().onChangeHead(data.getData());
			}
			this.finish();
		}
	}
	
	/**
	 * Used for a picked album image: the path becomes a file Uri for the same AvatarActivity
	 * hand-off as a camera shot.
	 */
	public void onChangeHead(String path) {
		File currentImageFile = new File(path);
		AvatarActivity.getInstance().onChangeHead(
				Uri.fromFile(currentImageFile));
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The saved path is used only when the static field is empty, as after the process was
		// restarted.
		if (savedInstanceState != null && currentImagePath == null) {
			currentImagePath = savedInstanceState.getString("currentImagePath");
		}
		setContentView(R.layout.nubia_sdk_activity_album);

		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenHeight = metric.heightPixels;
		initView();
		// initView must run before these, since later grid and checkbox updates use the views it
		// binds.
		showProgressBar();
		bindCheckListener();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("currentImagePath", currentImagePath);
	}

	@Override
	public void selected(FolderItem item) {
		currentFolder = new File(item.getDirPath());
		imageNames = Arrays.asList(currentFolder
				.list(new ImageFileFilter(ChangeAvatarActivity.this)));
		folderAdapter = new FolderImageAdapter(
				ChangeAvatarActivity.this, imageNames,
				R.layout.nubia_sdk_album_grid_item_view,
				currentFolder.getAbsolutePath());
		gridView.setAdapter(folderAdapter);
		// The checkbox label is the item's name with every "/" removed, e.g. "/Camera" becomes
		// "Camera"; the popup created in showFolderPopup is then closed.
		folderCheckBox.setText(item.getName().replace("/", ""));
		folderPopup.dismiss();
	}
}
