/*
 * Receives the Lua zip download callbacks started by BusinessController.downloadLuaZip. On
 * completion it verifies the file against the module's MD5, then either continues the update with
 * deleteOldLua or clears the controller's updating flag. Errors also clear the flag, while
 * progress and redirect callbacks only log.
 */
package cn.dradaria.nbgame.net;

import android.content.Context;

import cn.dradaria.nbgame.db.bean.LuaModuleInfo;
import cn.dradaria.sdk.util.Logger2;

import com.b.a.a.h;
import com.b.a.a.j;

import java.io.File;

class LuaDownloadListener implements j {
  final File file;

  final LuaModuleInfo item;

  final Context context;

  final BusinessController controller;

  LuaDownloadListener(BusinessController controller, File file, LuaModuleInfo item, Context context) {
    this.controller = controller;
    this.file = file;
    this.item = item;
    this.context = context;
  }

  @Override
  public void a(int state) {
    Logger2.debug("BusinessController", "onStateChange status: " + state);
    // 5: 下载完成
    if (state == 5) {
      // A mismatch clears updating so that a later fetchLuaInfo can try again; a match leaves it
      // set because the update continues.
      if (controller.verifyFileMd5(file, item.getMd5())) {
        controller.deleteOldLua(context, item, file);
      } else {
        controller.updating = false;
        Logger2.debug("BusinessController", "下载的lua插件不完整或被篡改");
      }
    }
  }

  @Override
  public void a(long fileSize, long downloadedSize) {
    Logger2.debug("BusinessController", "onProgressChange fileSize: " + fileSize + ", downloadedSize: "
            + downloadedSize);
  }

  @Override
  public void a(h errorCode, String errorMessage) {
    Logger2.debug("BusinessController", "下载lua onError errorCode： " + errorCode + ", errorMessage: " + errorMessage);
    // Without this reset, fetchLuaInfo would keep returning early.
    controller.updating = false;
  }

  @Override
  public void a(String redirectProgress) {
    Logger2.debug("BusinessController", "onRedirectProgress redirectProgress: " + redirectProgress);
  }
}
