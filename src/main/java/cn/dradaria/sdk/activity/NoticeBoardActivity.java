/*
 * Shows a notice banner image cached on disk and, when the image is tapped, opens the notice's
 * link in FloatWebViewActivity. onCreate picks the portrait or landscape layout, wires the two
 * click targets and locates the cached file from the noticeBoardBean extra. It then shows the
 * image and deletes the file right away. Tapping the container only closes the screen.
 */
package cn.dradaria.sdk.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.dradaria.sdk.R;
import cn.dradaria.nbgame.db.bean.NoticeBoard;
import cn.dradaria.sdk.codec.Md5Util;
import cn.dradaria.sdk.util.ActivityOpenManage;
import cn.dradaria.sdk.util.CommonUtils;
import cn.dradaria.sdk.util.DirConstants;
import cn.dradaria.sdk.util.Logger2;

import java.io.File;

public class NoticeBoardActivity extends BaseActivity implements View.OnClickListener {

  private static final String TAG = NoticeBoardActivity.class.getSimpleName();
  private int displayMode = 1;
  private ImageView closeButton;
  private LinearLayout rootLayout;
  private String bitmapPath;
  private NoticeBoard noticeBoard;
  private Bitmap noticeBitmap;

  private void resolveBitmapPath() {
    Intent intent = getIntent();
    if (intent != null) {
      Bundle bundle = intent.getExtras();
      if (bundle != null) {
        noticeBoard = bundle.getParcelable("noticeBoardBean");
        String bannerUrl = noticeBoard.getBannerUrl();
        // The cache file name is the MD5 hex of the banner URL's bytes, inside the notice board
        // cache directory, so the same URL always maps to the same file.
        String bmpName = new String(Md5Util.md5HexString(bannerUrl.getBytes()));
        File bmpFile = CommonUtils.getOwnCacheDirectory(this, DirConstants.NOTICE_BOARD_DIR);
        bitmapPath = bmpFile.getAbsolutePath() + File.separator + bmpName;
        Logger2.debug("bmpPath:" + bitmapPath);
      }
    }
  }

  private void deleteBitmap(String bitmapPath) {
    try {
      File file = new File(bitmapPath);
      if (file != null && file.exists()) {
        // Any failure while deleting is only logged.
        file.delete();
      }
    } catch (Exception e) {
      Logger2.debug("delete NoticeBoard Bitmap failed:" + bitmapPath);
    }
  }

  private void initViews() {
    closeButton = (ImageView) findViewById(R.id.iv_notice_board);
    rootLayout = (LinearLayout) findViewById(R.id.ll_contaienr);
    closeButton.setOnClickListener(this);
    rootLayout.setOnClickListener(this);
  }


  private void openNoticeLink() {
    if (noticeBoard != null) {
      String loadUrl = null;
      String title = null;
      // Type 2 uses the link as given. Other types build a URL from webUrl and return early when
      // webUrl is empty.
      if (noticeBoard.getType() == 2) {
        loadUrl = noticeBoard.getLink();
      } else {
        int webFlag = 2;
        String webUrl = noticeBoard.getWebUrl();
        if (TextUtils.isEmpty(webUrl)) {
          return;
        }
        if (!TextUtils.isEmpty(webUrl) && !webUrl.startsWith("http://")
            && !webUrl.startsWith("https://") && !webUrl.startsWith("file://")) {
          webUrl = "http://" + webUrl;
        }
        StringBuilder builder = new StringBuilder(webUrl);
        builder.append(webUrl.contains("?") ? "&" : "?");
        builder.append("state");
        builder.append("=");
        builder.append(webFlag);
        builder.append("&");
        builder.append("ActivityId");
        builder.append("=");
        builder.append(noticeBoard.getId());
        builder.append("&");
        builder.append("type");
        builder.append("=");
        builder.append(noticeBoard.getType());
        loadUrl = builder.toString();
      }
      Logger2.info("mLoadUrl:" + loadUrl);
      if (!TextUtils.isEmpty(noticeBoard.getName())) {
        title = noticeBoard.getName();
      }
      // The web screen opens only when the notice has a non-empty name and a URL. Otherwise an
      // error is logged.
      if (title != null && loadUrl != null) {
        Bundle bundle = new Bundle();
        bundle.putString("webTitle", title);
        bundle.putString("webUrl", loadUrl);
        ActivityOpenManage.openActivity(this, "cn.dradaria.sdk.activity.FloatWebViewActivity",
            packageName, bundle);
      } else {
        Logger2.error(TAG, "title or loadUrl is null");
      }
    } else {
      Logger2.error(TAG, "can not openFloatWebView for NoticeBoard is null");
    }
  }

  @Override
  public void onClick(View v) {
    if (v == closeButton) {
      openNoticeLink();
      finish();
    } else if (v == rootLayout) {
      finish();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (appInfo.getOrientation() == 1) {
      setContentView(R.layout.activity_notice_board);
    } else {
      setContentView(R.layout.activity_notice_board_landscape);
    }
    initViews();
    resolveBitmapPath();
    // When decoding yields no bitmap, the button keeps the image from its layout.
    noticeBitmap = BitmapFactory.decodeFile(bitmapPath);
    if (noticeBitmap != null) {
      closeButton.setImageBitmap(noticeBitmap);
    }
    // The cached file is deleted after decoding, whether or not decoding produced a bitmap.
    deleteBitmap(bitmapPath);

  }


}
