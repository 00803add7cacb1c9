/*
 * Reacts to state, progress, error and redirect callbacks for one notice board; only the state and
 * error callbacks do more than log. On status 5 it builds an address: the board's link for type 2,
 * or otherwise the web url given a scheme and query parameters. If that address and the board's
 * name are both present, it opens NoticeBoardActivity as a floating activity for the package, with
 * the board in a bundle. The error callback clears the controller's updating flag.
 */
package cn.dradaria.nbgame.net;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.dradaria.nbgame.db.bean.NoticeBoard;
import cn.dradaria.sdk.util.ActivityOpenManage;
import cn.dradaria.sdk.util.Logger2;

import com.b.a.a.h;
import com.b.a.a.j;

/**
 * 通告栏下载监听器
 */
class NoticeBoardDownloadListener implements j {

    final Context context;
    final BusinessController controller;
    final NoticeBoard noticeBoard;
    final String packageName;

    NoticeBoardDownloadListener(BusinessController controller, NoticeBoard noticeBoard, Context context, String packageName) {
        this.controller = controller;
        this.noticeBoard = noticeBoard;
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public void a(int status) {
        Logger2.debug("BusinessController", "onStateChange status: " + status);
        // Every status other than 5 falls through the switch after the log above and does nothing.
        switch (status) {
            case 5:
                String loadUrl = null;
                // For type 2 the link is used as given. If it is null, loadUrl stays null and the
                // later check refuses to open the activity.
                if (noticeBoard.getType() == 2) {
                    loadUrl = noticeBoard.getLink();
                } else {
                    String webUrl = noticeBoard.getWebUrl();
                    if (!TextUtils.isEmpty(webUrl)) {
                        if (!TextUtils.isEmpty(webUrl) && !webUrl.startsWith("http://") && !webUrl.startsWith("https://") && !webUrl.startsWith(
                                "file://")) { // add http:// to a web url without a scheme
                            webUrl = "http://" + webUrl;
                        }
                        // the url need to be filled with parameters
                        loadUrl = new StringBuilder(webUrl).append("?state=").append(2).append("&ActivityId=").append(noticeBoard.getId())
                            .append("&type=").append(noticeBoard.getType()).toString();
                    } else {
                        // For a non-2 type, an empty web url ends handling here silently: no
                        // activity is opened and no error is logged.
                        return;
                    }
                }
                Logger2.verbose("loadUrl:" + loadUrl);

                String title = null;
                if (!TextUtils.isEmpty(noticeBoard.getName())) {
                    title = noticeBoard.getName();
                }

                // The title is null whenever the name is empty. The downloaded banner is shown only
                // when both a title and an address exist; tapping it opens the address.
                if (title != null && loadUrl != null) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("noticeBoardBean", noticeBoard);
                    // Only the NoticeBoard parcelable goes into the bundle; title and loadUrl
                    // serve here just for the check and the log.
                    ActivityOpenManage.openFloatActivity(context, "cn.dradaria.sdk.activity.NoticeBoardActivity", packageName, bundle);
                } else {
                    Logger2.error("BusinessController", "title or loadUrl is null");
                }
                break;
        }
    }

    @Override
    public void a(long fileSize, long downloadedSize) {
        Logger2.debug("BusinessController", "onProgressChange fileSize: " + fileSize + ", downloadedSize: " + downloadedSize);
    }

    @Override
    public void a(h errorCode, String errorMessage) {
        Logger2.debug("BusinessController", "onError errorCode： " + errorCode + ", errorMessage: " + errorMessage);
        // Clears the shared updating flag on the controller; no other callback in this listener
        // touches it.
        controller.updating = false;
    }

    @Override
    public void a(String redirectProgress) {
        Logger2.debug("BusinessController", "onRedirectProgress redirectProgress: " + redirectProgress);
    }
}
