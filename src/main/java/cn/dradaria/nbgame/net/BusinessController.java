/*
 * Coordinates the network work for the Lua module update, notice board banners, float toolbar
 * template, activity lists and resource status. The update runs as a chain of callbacks:
 * fetchLuaInfo's LuaInfoListener compares versions and either reuses a cached zip or calls
 * downloadLuaZip, whose LuaDownloadListener checks the MD5 and calls deleteOldLua, which starts
 * DeleteOldLuaTask; unzipLua starts UnzipLuaTask. The package-private updating flag is shared with
 * those listeners, which set and clear it.
 */
package cn.dradaria.nbgame.net;

import android.content.Context;
import android.text.TextUtils;

import cn.dradaria.nbgame.db.bean.AppInfo2;
import cn.dradaria.nbgame.db.bean.LuaModuleInfo;
import cn.dradaria.nbgame.db.bean.NoticeBoard;
import cn.dradaria.nbgame.net.account.ServerUrls;
import cn.dradaria.sdk.codec.Md5Util;
import cn.dradaria.sdk.config.SdkConfig;
import cn.dradaria.sdk.util.AccountManager;
import cn.dradaria.sdk.util.CommonUtils;
import cn.dradaria.sdk.util.DirConstants;
import cn.dradaria.sdk.util.FileUtils;
import cn.dradaria.sdk.util.Logger2;

import com.b.a.a.ac;
import com.b.a.a.k;
import com.b.a.a.m;
import com.zendalia.data.HjDataClient;

import java.io.File;

/**
 * 业务网络
 *
 */
public class BusinessController {
  /**
   * volatile, so the double-checked locking in getInstance never hands out a partly built
   * instance.
   */
  private static volatile BusinessController instance;

  /**
   * LuaInfoListener sets this to true when it finds a newer module, and LuaDownloadListener sets
   * it back to false on a bad MD5 or a download error. While it is true, fetchLuaInfo does
   * nothing.
   */
  boolean updating;

  public static BusinessController getInstance() {
    if (instance == null) {
      synchronized (BusinessController.class) {
        if (instance == null) {
          instance = new BusinessController();
        }
      }
    }
    return instance;
  }

  /**
   * 文件校验
   *
   * @param zipFile zip包
   * @param md5 md5值
   * @return boolean
   */
  boolean verifyFileMd5(File zipFile, String md5) {
    String md5OfFile = FileUtils.getFileMd5(zipFile);
    Logger2.debug("BusinessController", "file md5: " + md5OfFile);
    Logger2.debug("BusinessController", "md5: " + md5);
    // A null MD5 from getFileMd5 fails the check. Otherwise the match is exact and case-sensitive,
    // so "ABC" does not match "abc".
    return md5OfFile != null && md5OfFile.equals(md5);
  }

  /**
   * 删除旧lua
   *
   * @param context 上下文
   * @param item LuaModuleInfo
   * @param zipFile zip
   */
  final void deleteOldLua(Context context, LuaModuleInfo item, File zipFile) {
    Logger2.debug("BusinessController", "delete old lua");
    // Targets the lua folder under the app's internal files directory, not the cache folder that
    // holds the zip; the zip and module info go on to DeleteOldLuaTask.
    File oldLuaDir = new File(context.getFilesDir(), "lua");
    new DeleteOldLuaTask(this, oldLuaDir, item, zipFile).execute();
  }

  /**
   * 获取lua插件信息
   *
   * @param context 上下文
   */
  public void fetchLuaInfo(Context context) {
    Logger2.info("BusinessController", "get lua info");
    // Returns without sending a request while an update is already running, so a second update
    // cannot start on top of it.
    if (updating) {
      return;
    }

    String queryUrl = SdkConfig.getLuaInfoUrl();
    Logger2.debug("BusinessController", "get lua info: " + queryUrl);

    LuaInfoRequest luaInfoRequest =
            new LuaInfoRequest(this, 1, queryUrl, new LuaInfoListener(this, context),
                    new LuaInfoErrorListener(this), context);
    luaInfoRequest.setTag("getAllLuaInfo");
    ClientHolder.getClient().add(luaInfoRequest);
  }

  /**
   * 加载banner图片
   *
   * @param context 上下文
   * @param item NoticeBoard
   * @param packageName 包名
   */
  public void loadBanner(final Context context, final NoticeBoard item, final String packageName) {
    final String bannerUrl = item.getBannerUrl();
    if (TextUtils.isEmpty(bannerUrl)) {
      Logger2.info("BusinessController", "Illegal bannerUrl");
      return;
    }

    // The cache file name is the MD5 hex of the banner URL, so the same URL always maps to the
    // same local file.
    String nameMd5 = new String(Md5Util.md5HexString(bannerUrl.getBytes()));
    final String fileLocalPath = CommonUtils.getOwnCacheDirectory(context, DirConstants.NOTICE_BOARD_DIR).getAbsolutePath() + File.separator
            + nameMd5;
    Logger2.debug("BusinessController", "noticeBoardLocalPath: " + fileLocalPath);

    // The two-argument call is tried first. Only when it returns null is the three-argument call
    // made, so a NoticeBoardDownloadListener is attached only on that path. a() is then called on
    // whichever result is kept.
    m task = k.a(ClientHolder.getClient()).a(fileLocalPath, bannerUrl);

    if (task == null) {
      task =
              k.a(ClientHolder.getClient()).a(fileLocalPath, bannerUrl,
                      new NoticeBoardDownloadListener(this, item, context, packageName));
    }

    task.a();
  }

  /**
   * 获取活动列表
   *
   * @param context 上下文
   * @param item AppInfo2
   */
  public void fetchSoftActivityList(Context context, AppInfo2 item) {
    String packageName = item.getPackageName();
    String queryUrl = ServerUrls.getSoftActivityIdsUrl();
    Logger2.verbose("BusinessController", "get soft activity list: %s", queryUrl);

    ac activityListRequest =
            new SoftActivityListRequest(this, 1, queryUrl,
                    new SoftActivityListCallback(this, item, packageName), new SoftActivityListErrorCallback(
                    this), item);
    activityListRequest.setTag("getSoftActivityList");
    ClientHolder.getClient().add(activityListRequest);
  }

  /**
   * 下载lua
   *
   * @param context 上下文
   * @param item LuaModuleInfo
   * @param zipFile zip文件
   */
  public void downloadLuaZip(Context context, LuaModuleInfo item, File zipFile) {
    final String zipFilePath = zipFile.getAbsolutePath();
    Logger2.debug("BusinessController", "filePath: " + zipFilePath);

    // Same sequence as in loadBanner: the LuaDownloadListener, and with it the MD5 check, is
    // attached only when the first call returns null.
    m task = k.a(ClientHolder.getClient()).a(zipFilePath, item.getZipUrl());

    if (task == null) {
      task =
              k.a(ClientHolder.getClient()).a(zipFilePath, item.getZipUrl(),
                      new LuaDownloadListener(this, zipFile, item, context));
    }

    task.a();
  }

  /**
   * 获取公告板
   *
   * @param context 上下文
   * @param packageName 包名
   */
  public void fetchNoticeBoard(Context context, String packageName) {
    String noticeBoardUrl = ServerUrls.getNoticeBoardUrl();
    // The AppInfo2 for the package comes from AccountManager and is handed to both the request and
    // its listener.
    AppInfo2 appInfo2 = AccountManager.getInstance().getAppInfo(packageName);

    Logger2.debug("BusinessController", "getNoticeBoard: " + noticeBoardUrl);
    ac noticeBoardRequest =
            new SoftNoticeRequest(this, 1, noticeBoardUrl, new NoticeBoardListener(this,
                    appInfo2, context), new NoticeBoardErrorCallback(this), appInfo2);
    noticeBoardRequest.setTag("getFloatToolbarTemplate");
    ClientHolder.getClient().add(noticeBoardRequest);
  }

  /**
   * 获取悬浮球模版
   *
   * @param item AppInfo2
   */
  public void fetchFloatToolbarTemplate(AppInfo2 item) {
    String floatToolbarUrl = SdkConfig.getTemplateUrl();
    Logger2.debug("BusinessController", "query float toolbar template: " + floatToolbarUrl);

    ac floatToolbarRequest =
            new FloatToolbarRequest(this, 1, floatToolbarUrl,
                    new FloatToolbarTemplateCallback(this, item), new FloatToolbarTemplateErrorCallback(
                    this), item);
    floatToolbarRequest.setTag("getFloatToolbarTemplate");
    ClientHolder.getClient().add(floatToolbarRequest);
  }

  /**
   * 解压lua
   *
   * @param item LuaModuleInfo
   * @param zipFile zip文件
   * @param desPath 目标目录
   */
  public void unzipLua(LuaModuleInfo item, File zipFile, String desPath) {
    Logger2.debug("BusinessController", "unzip lua des directory: " + desPath);
    // Only starts UnzipLuaTask with the zip, destination and module info; this method does no file
    // work itself.
    new UnzipLuaTask(this, zipFile, desPath, item).execute();
  }

  /**
   * 资源状态查询
   *
   * @param context 上下文
   * @param appId appId
   */
  public void checkResourceStatus(Context context, String appId) {
    // The app id goes both into the request and into the listener built for the reply.
    HjDataClient.getInstance(context).requestResourceStatus(
            new HjResourceStatusListener(this, appId, context), appId);
  }

  public boolean isUpdating() {
    return updating;
  }
}
